/*
 * Keeps site-wide admin settings as public static strings, so every part of the program reads one
 * shared set of values. Most settings come in pairs: a value field, which starts empty or with a
 * default, and a *_NAME field holding the key string that identifies it. The setters are instance
 * methods but write the static fields. So whichever instance calls a setter changes what every
 * reader in the class loader sees, and an instance carries no state of its own.
 */
package com.brivovio.regwizard.admin;

public class AdminCollection
{
    /**
     * SCHED_FULL and WELCOME_TEXT have no key partner. WELCOME_TEXT starts null, while every other
     * value starts as an empty string or a default.
     */
    public static String SCHED_FULL = "";
    public static String WELCOME_TEXT;
    public static String INDEX_RUN_TIME = "";
    /**
     * Each key initially equals its value field's name, for example INDEX_RUN_TIME_NAME is
     * "INDEX_RUN_TIME" and HOLD_NAME is "HOLD".
     */
    public static String INDEX_RUN_TIME_NAME = "INDEX_RUN_TIME";
    public static String COURSE_CATALOG_LINK = "";
    public static String COURSE_CATALOG_LINK_NAME = "COURSE_CATALOG_LINK";
    public static String REG_URL = "";
    public static String REG_URL_NAME = "REG_URL";
    public static String SEARCH_TIP = "";
    public static String SEARCH_TIP_NAME = "SEARCH_TIP";
    public static String SCHEDULE_HELP = "";
    public static String SCHEDULE_HELP_NAME = "SCHEDULE_HELP";
    public static String NO_SESSION_NAME = "NO_SESSION";
    public static String NO_SESSION = "";
    public static String HOLD_NAME = "HOLD";
    public static String HOLD = "";

    /**
     * ENABLE_BUSYTIME, STU_DIS_NAME and STU_DIS_NUMBER start as "T" rather than empty.
     */
    public static String ENABLE_BUSYTIME =  "T";
    public static String ENABLE_BUSYTIME_NAME = "ENABLE_BUSYTIME";

    public static String UDIRECT_URL = "";
    public static String UDIRECT_URL_NAME = "UDIRECT_URL";
    
    public static String SELFSERVICE_URL = "";
    public static String SELFSERVICE_URL_NAME = "SELFSERVICE_URL";

    public static String INSTIDQ = "";
    public static String INSTIDQ_NAME = "INSTIDQ";
    public static String INSTID = "";
    public static String INSTID_NAME = "INSTID";
    public static String INSTCD = "";
    public static String INSTCD_NAME = "INSTCD";

    public static String HELP_URL = "";
    public static String HELP_URL_NAME = "HELP_URL";

    public static String SECURITY_URL = "";
    public static String SECURITY_URL_NAME = "SECURITY_URL";

    public static String CDEPT_FORMAT = "";
    public static String CDEPT_FORMAT_NAME = "CDEPT_FORMAT";

    public static String CNBR_FORMAT = "";
    public static String CNBR_FORMAT_NAME = "CNBR_FORMAT";

    public static String STU_DIS_NAME = "T";
    public static String STU_DIS_NAME_NAME = "STU_DIS_NAME";
    public static String STU_DIS_NUMBER = "T";
    public static String STU_DIS_NUMBER_NAME = "STU_DIS_NUMBER";

    /**
     * Has no fields to set up; every setter below writes a static field, so any instance, even a
     * fresh one, updates the shared values.
     */
    public AdminCollection()
    {
    }

    /**
     * Only this setter replaces a key rather than a value, so after it runs HOLD_NAME no longer
     * equals "HOLD".
     */
    public void setHOLD_NAME( String hOLD_NAME )
    {
        AdminCollection.HOLD_NAME = hOLD_NAME;
    }

    /**
     * Values are assigned with no null or format checks; passing null leaves the shared field null
     * for all readers.
     */
    public void setHOLD( String hOLD )
    {
        AdminCollection.HOLD = hOLD;
    }

    public void setNO_SESSION( String nO_SESSION )
    {
        AdminCollection.NO_SESSION = nO_SESSION;
    }

    public void setSEARCH_TIP( String sEARCH_TIP )
    {
        AdminCollection.SEARCH_TIP = sEARCH_TIP;
    }

    public void setWELCOME_TEXT( String wELCOME_TEXT )
    {
        AdminCollection.WELCOME_TEXT = wELCOME_TEXT;
    }
    public void setSCHED_FULL( String sCHED_FULL )
    {
        AdminCollection.SCHED_FULL = sCHED_FULL;
    }
    public void setINDEX_RUN_TIME( String iNDEX_RUN_TIME )
    {
        AdminCollection.INDEX_RUN_TIME = iNDEX_RUN_TIME;
    }
    public void setCOURSE_CATALOG_LINK( String cOURSE_CATALOG_LINK )
    {
        AdminCollection.COURSE_CATALOG_LINK = cOURSE_CATALOG_LINK;
    }
    public void setREG_URL( String rEG_URL )
    {
        AdminCollection.REG_URL = rEG_URL;
    }
    public void setSCHEDULE_HELP( String sCHEDULE_HELP )
    {
        AdminCollection.SCHEDULE_HELP = sCHEDULE_HELP;
    }
    /**
     * Stores the string exactly as given; nothing here limits it to "T" or any other form.
     */
    public void setENABLE_BUSYTIME( String eNABLE_BUSYTIME )
    {
        AdminCollection.ENABLE_BUSYTIME = eNABLE_BUSYTIME;
    }
    public void setUDIRECT_URL( String uDIRECT_URL )
    {
        AdminCollection.UDIRECT_URL = uDIRECT_URL;
    }
    public void setSELFSERVICE_URL( String sELFSERVICE_URL )
    {
        AdminCollection.SELFSERVICE_URL = sELFSERVICE_URL;
    }
    public void setINSTIDQ( String iNSTIDQ )
    {
        AdminCollection.INSTIDQ = iNSTIDQ;
    }
    public void setINSTID( String iNSTID )
    {
        AdminCollection.INSTID = iNSTID;
    }
    public void setINSTCD( String iNSTCD )
    {
        AdminCollection.INSTCD = iNSTCD;
    }
    public void setSECURITY_URL( String sECURITY_URL )
    {
        AdminCollection.SECURITY_URL = sECURITY_URL;
    }
    public void setHELP_URL( String hELP_URL )
    {
        AdminCollection.HELP_URL = hELP_URL;
    }
    public void setCDEPT_FORMAT( String cDEPT_FORMAT )
    {
        AdminCollection.CDEPT_FORMAT = cDEPT_FORMAT;
    }
    public void setCNBR_FORMAT( String cNBR_FORMAT )
    {
        AdminCollection.CNBR_FORMAT = cNBR_FORMAT;
    }
    public void setSTU_DIS_NAME( String sTU_DIS_NAME )
    {
        AdminCollection.STU_DIS_NAME = sTU_DIS_NAME;
    }
    public void setSTU_DIS_NUMBER( String sTU_DIS_NUMBER )
    {
        AdminCollection.STU_DIS_NUMBER = sTU_DIS_NUMBER;
    }

}
