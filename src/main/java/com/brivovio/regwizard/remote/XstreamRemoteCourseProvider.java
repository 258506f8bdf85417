/*
 * Converts course lists to and from XStream object-stream XML, and fetches that text from a remote
 * course info service. serializeCourses writes each RwCourse as a course element, and parseCourses
 * reads them back in order until the stream ends. init must run first, since both conversions use
 * the XStream instance it configures.
 */
package com.brivovio.regwizard.remote;

import com.brivovio.regwizard.interfaces.RemoteCourseInfoService;
import com.brivovio.regwizard.model.RwCourse;
import com.brivovio.regwizard.model.RwUser;
import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class XstreamRemoteCourseProvider implements RemoteCourseProvider {
	
	private RemoteCourseInfoService remoteCourseInfoService;
	private XStream xstream;
	
	public String getCourseData(String encryptedSisid, String encryptNodeId){
		return remoteCourseInfoService.getCourses(encryptedSisid, encryptNodeId);
	}

	public List<RwCourse> parseCourses(String clearData) {
		// Null, empty or whitespace-only input yields an empty list rather than an error.
		if(StringUtils.isBlank(clearData)){
			return new ArrayList<RwCourse>();
		}
		
		ObjectInputStream objectInputStream = null;
		List<RwCourse> courses = new ArrayList<RwCourse>();
		try{
			

			try {
			  objectInputStream =  xstream.createObjectInputStream(new StringReader(clearData));
			} catch (IOException e) {
			  e.printStackTrace();
			}

			// reads until the end of the stream ends the loop with an exception
			try{
			  // The stream carries no count, so reading stops only when an EOFException signals
			  // its end.
			  while(true){
			    courses.add((RwCourse) objectInputStream.readObject());
			  }
			}catch (java.io.EOFException ex){
				objectInputStream.close();
			}catch (Throwable t){
			  objectInputStream.close();
			  throw t;
			}
		}catch (Exception ex){
			throw new IllegalArgumentException("Could not read the course data", ex);
		}
		return courses;


	}

	@PostConstruct
	public void init() {
		
		xstream = new XStream();
		// Deserialization is limited to RwUser, RwCourse and any type in RwCourse's package or its
		// subpackages; other types are refused.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypes(new Class[] { RwUser.class, RwCourse.class });
		xstream.allowTypesByWildcard(new String[] { RwCourse.class.getPackage().getName() + ".**" });
    	xstream.alias("user", RwUser.class);
    	xstream.alias("course", RwCourse.class);
		
	}
	public void setRemoteCourseInfoService(
			RemoteCourseInfoService remoteCourseInfoService) {
		this.remoteCourseInfoService = remoteCourseInfoService;
	}

	public String serializeCourses(List<RwCourse> courses) {
		
		Writer writer = new StringWriter();
		
		// A null or empty list gives an empty string, which parseCourses turns back into an empty
		// list.
		if (CollectionUtils.isEmpty(courses)){
			return "";
		}
		
		try {

		ObjectOutputStream out = xstream.createObjectOutputStream(writer);
		
			
			for (RwCourse s : courses){
				out.writeObject(s);
			}
			// Closing the object stream writes its closing tag; without this step the returned
			// text would be incomplete.
			out.close();


		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
		try {
			return writer.toString();
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
			}
		}

	}

}
