package com.norrerix.smarttravel;

public final class BuildConfig {
	
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.jul.smarttravel_an";
    public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "julong";
	public static final int VERSION_CODE = 10001;
	public static final String VERSION_NAME = "1.0.1";
    
	public static final boolean SINGLE_TENANT = true;
	public static final boolean LOG_ENABLE = false;
    
}
