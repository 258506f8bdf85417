/*
 * Declares loading admin settings and updating one setting by name.
 */
package com.brivovio.regwizard.admin;

public interface AdminManager
{
    public void loadAdminCollection();
    public void updateAdminConfig( String name, String value );

}
