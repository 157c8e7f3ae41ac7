/*
 * Gives callers one lazily created instance through which they read device details and schedule or
 * cancel local notifications. Each method delegates to NetType, PhoneInfo, PhoneModel or
 * LocalNotification. The notification methods on LocalNotification are protected, so they can be
 * reached from here because this class is in the same package.
 */
package com.valradex.android.util;

import android.content.Context;

import java.util.Locale;

public class YouaiComm {


	private static YouaiComm mInstanceComm = null;
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static YouaiComm getInstance()
	{
		if( mInstanceComm == null )
		{
			mInstanceComm = new YouaiComm();
		}
		
		return mInstanceComm;
	}
	
    public String getNetType(Context context)
    {
    	return NetType.getNetType(context);
    }
    
    public String getMacAddress(Context context)
    {
    	return PhoneInfo.getMacAddress(context);
    }
    
    public String getSystemType(Context context)
    {
    	return PhoneModel.getSystemType();
    }
    
    public String getLang(Context context)
    {
    	// Ignores context and returns the default locale's language code, e.g. "en".
    	return Locale.getDefault().getLanguage();
    }
    
    public String getIMEi(Context context)
    {
    	return PhoneModel.getIMEi(context);
    }
    
    public String getVersion(Context context)
    {
    	return PhoneModel.getVersion();
    }
    
    public String getModel(Context context)
    {
    	return PhoneModel.getModel();
    }
    
    /**
     * pTime is a delay in seconds before the one-off alarm fires.
     */
    public void addNotification(Context context, String pTitle, String pMsg, int pTime)
    {
    	LocalNotification.addNotification(context, pTitle, pMsg,pTime);
    }  
    
    public void addNotification(Context context, String pTitle, String pMsg,int pHour, int pMinutes)
    {
        LocalNotification.addNotification(context, pTitle, pMsg,pHour,pMinutes);
        
    }
    
	public void cleanNotification(Context context)
	{
	    LocalNotification.cleanNotification(context);
	}
}
