/*
 * Copies configuration rows from the RwAdmin table onto AdminCollection properties and then
 * rebuilds the parts of the app that depend on them. loadAdminCollection reads every row once,
 * then reschedules the course text index trigger, builds Hessian proxies for the remote auth and
 * course info services, and asks the course formatter to reparse its formats. Those follow-up
 * steps read the values the load just set, so they only run after a successful load.
 * updateAdminConfig changes one property in memory and on its database row, and reruns only the
 * step that depends on that property.
 */
package com.brivovio.regwizard.admin;

import com.brivovio.regwizard.courses.SISCourseFormatter;
import com.brivovio.regwizard.interfaces.RemoteAuthService;
import com.brivovio.regwizard.interfaces.RemoteCourseInfoService;
import com.brivovio.regwizard.model.RwAdmin;
import com.brivovio.regwizard.model.dao.SimpleHibernateDao;
import com.brivovio.regwizard.remote.TicketRemoteAuthProvider;
import com.brivovio.regwizard.remote.XstreamRemoteCourseProvider;

import java.text.ParseException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.quartz.CronTrigger;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.remoting.caucho.HessianProxyFactoryBean;
import org.springframework.scheduling.quartz.CronTriggerBean;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.transaction.annotation.Transactional;

/**
 * Handles Admin Config Tasks: Loads values from database into POJO so app can use them
 * 
 */
@Transactional
public class AdminManagerHibernateImpl extends SimpleHibernateDao implements AdminManager
{

    private static final Logger logger = Logger.getLogger( AdminManagerHibernateImpl.class );
    private SessionFactory sessionFactory;

    @Autowired
    @Qualifier(value = "schedule-indexBuilder")
    private CronTriggerBean scheduleIndexBuilder;
    @Autowired
    private SchedulerFactoryBean schedulerFactoryBean;
    @Autowired
    private TicketRemoteAuthProvider remoteAuthProvider;
    @Autowired
    private XstreamRemoteCourseProvider remoteCourseProvider;
    @Autowired
    private SISCourseFormatter sisCourseFormatter;

    /**
     * Guards against reloading; it is set before the work starts and reset on failure so that a
     * later call can retry.
     */
    private boolean ranOnce = false;

    @Override
    public void loadAdminCollection()
    {
        if ( ranOnce )
        {
            logger.debug( "Already loaded admin collection" );
            return;
        }
        ranOnce = true;
        logger.debug( "loading the admin collection..." );

        // Each row's name is used as a property path on a new AdminCollection instance, and the
        // wrapper converts the string value to the property's type.
        BeanWrapper bw = new BeanWrapperImpl( AdminCollection.class );
        Session session = sessionFactory.openSession();

        Transaction tx = null;

        try
        {
            tx = session.beginTransaction();
            String hql = "from RwAdmin";
            Query query = session.createQuery( hql );
            List<RwAdmin> adminList = query.list();

            for ( RwAdmin admin : adminList )
            {
                // Each row has its own try so that an unknown name, a bad conversion or a null
                // flag only logs that row and the rest still load.
                try
                {
                    // Flag "V" takes the short value column; any other flag takes bigValue.
                    if ( admin.getFlag().equals( "V" ) )
                    {
                        bw.setPropertyValue( admin.getName(), admin.getValue() );
                    }
                    else
                    {
                        bw.setPropertyValue( admin.getName(), admin.getBigValue() );
                    }
                }
                catch ( RuntimeException e )
                {
                    logger.error( "Admin value: " + admin.getName() + " not available or threw " + "an exception when trying to set value", e );
                }
            }
            tx.commit();
        }
        catch ( Exception e )
        {
            // Only failures outside the per-row handling reach here: the transaction is rolled
            // back, ranOnce is cleared, and the scheduler and remote beans are left untouched.
            logger.error( "Failed to load admin collection !!!", e );
            if ( tx != null ) tx.rollback();
            ranOnce = false;
            throw new IllegalStateException( "Failed to load admin collection", e );
        }
        finally
        {
            // The session comes straight from the injected factory rather than the current
            // session, so it must be closed here.
            session.close();
        }

        startSchedulerFactory();

        createRemoteBeans();

        sisCourseFormatter.parseNewFormattingValues();

    }

    private void createRemoteBeans()
    {
        // With no base URL configured, the providers keep whatever service they already hold.
        if ( StringUtils.isBlank( AdminCollection.UDIRECT_URL ) )
        {
            return;
        }

        HessianProxyFactoryBean hpfb = new HessianProxyFactoryBean();
        // A base URL of X gives the endpoint X/remote/RemoteAuthService, so the stored value
        // should not end with a slash.
        hpfb.setServiceUrl( AdminCollection.UDIRECT_URL + "/remote/RemoteAuthService" );
        hpfb.setServiceInterface( RemoteAuthService.class );
        // afterPropertiesSet builds the proxy; getObject would not return a usable proxy before
        // it.
        hpfb.afterPropertiesSet();

        remoteAuthProvider.setRemoteAuthService( (RemoteAuthService) hpfb.getObject() );

        // Now for the RemoteCourseInfoService

        HessianProxyFactoryBean hpfb2 = new HessianProxyFactoryBean();
        hpfb2.setServiceUrl( AdminCollection.UDIRECT_URL + "/remote/RemoteCourseInfoService" );
        hpfb2.setServiceInterface( RemoteCourseInfoService.class );
        hpfb2.afterPropertiesSet();

        remoteCourseProvider.setRemoteCourseInfoService( (RemoteCourseInfoService) hpfb2.getObject() );
    }

    private void startSchedulerFactory()
    {
        // DEAL WITH IndexBuilderSchedule
        String time = AdminCollection.INDEX_RUN_TIME;
        if ( StringUtils.isBlank( time ) )
        {
            logger.debug( "No course text indexer time saved, not starting schedulerFactoryBean" );
            return;
        }

        logger.debug( "Course text indexer time found [" + time + "], starting schedulerFactoryBean" );

        // The scheduler is stopped before its trigger changes; a bad cron expression restarts it
        // with the previous trigger.
        schedulerFactoryBean.stop();

        try
        {
            scheduleIndexBuilder.setCronExpression( time );
        }
        catch ( ParseException e )
        {
            logger.error( "Error parsing cron expression: ", e );
            schedulerFactoryBean.start();
            return;
        }

        // Replaces the scheduler's trigger list with just the index builder trigger.
        schedulerFactoryBean.setTriggers( new CronTrigger[] { scheduleIndexBuilder } );

        try
        {
            schedulerFactoryBean.afterPropertiesSet();
        }
        catch ( Exception e )
        {
            logger.error( "Error running afterPropertiesSet: ", e );
            // If reinitialising fails, the scheduler is left stopped.
            return;
        }

        schedulerFactoryBean.start();

    }

    /**
     * Updates the new value and persists into database.
     */
    @Override
    public void updateAdminConfig( String name, String value )
    {
        if ( logger.isDebugEnabled() )
        {
            logger.debug( "Updating " + name + " with the value: " + value );
        }

        try
        {
            BeanWrapper bw = new BeanWrapperImpl( AdminCollection.class );
            // Setting the property first validates the name and converts the value, so an unknown
            // name fails before the database is touched.
            bw.setPropertyValue( name, value );

            // When no row matches, the id is -1, Hibernate's get returns null, and reading the
            // flag throws, which ends in the IllegalStateException below even though the in-memory
            // value has already changed.
            Integer id = getConfigID( name );
            RwAdmin updateAdmin = (RwAdmin) getCurrentSession().get( RwAdmin.class, id );

            // The entity is managed by the current session, so the changed column is written when
            // the surrounding transaction commits.
            if ( updateAdmin.getFlag().equals( "V" ) )
            {
                updateAdmin.setValue( value );
            }
            else
            {
                updateAdmin.setBigValue( value );
            }

            // Only the names compared here trigger a rebuild of dependent beans.
            if ( StringUtils.equals( AdminCollection.UDIRECT_URL_NAME, name ) )
            {
                createRemoteBeans();
            }

            if ( StringUtils.equals( AdminCollection.CDEPT_FORMAT_NAME, name ) || StringUtils.equals( AdminCollection.CNBR_FORMAT_NAME, name ) )
            {
                sisCourseFormatter.parseNewFormattingValues();
            }


        }
        catch ( Exception e )
        {
            logger.error( "Failed to update " + name + " with the value: " + value, e );
            throw new IllegalStateException( "Failed to update " + name, e );
        }

    }

    private Integer getConfigID( String name )
    {
        // Uses a positional parameter, bound at index 0 on the next lines.
        String hql = "select id from RwAdmin where name = ?";
        Query query = getCurrentSession().createQuery( hql );
        query.setParameter( 0, name );
        List<Integer> adminID = query.list();
        if ( adminID.size() > 0 )
        {
            // If several rows share a name, the first id returned is used.
            return adminID.get( 0 );
        }
        else
        {
            return -1;
        }
    }

    @Override
    public void setSessionFactory( SessionFactory sessionFactory )
    {
        // Only loadAdminCollection uses this factory; updateAdminConfig goes through the inherited
        // getCurrentSession.
        this.sessionFactory = sessionFactory;
    }

}
