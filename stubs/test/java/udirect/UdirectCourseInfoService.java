/*
 * Stand-in for uDirect, the degree-audit system that sends students to Regwizard
 * and that can't be had here: its remote course service. It answers the courses that
 * udirect.properties plans for a student and a term, serialized as Regwizard reads them.
 */
package udirect;

import com.brivovio.regwizard.interfaces.RemoteCourseInfoService;
import com.brivovio.regwizard.model.RwCourse;
import com.brivovio.regwizard.remote.XstreamRemoteCourseProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UdirectCourseInfoService implements RemoteCourseInfoService {

	/** Planned courses are listed as "DEPT NUMBER [SESSION]", separated by ";". */
	public String getCourses(String sisid, String yearTerm) {
		List<RwCourse> courses = new ArrayList<RwCourse>();
		for (String planned : StringUtils.split(StringUtils.defaultString(UdirectData.get("courses." + sisid + "." + yearTerm)), ";")) {
			String[] parts = StringUtils.split(planned);
			courses.add(new RwCourse(null, null, sisid, parts[0], parts[1], parts.length > 2 ? parts[2] : "", yearTerm));
		}
		XstreamRemoteCourseProvider serializer = new XstreamRemoteCourseProvider();
		serializer.init();
		return serializer.serializeCourses(courses);
	}
}
