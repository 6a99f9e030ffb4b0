/*
 * Holds shared string codes for three departments plus an error code, and integer codes for the
 * wait, default and reject statuses.
 */
package cn.brarilin.uaf.common.util;

public class ConstantUtil {
	
	// cerc kepu cstnet
	
	public static final String DEPT_CERC = "cerc";
	public static final String DEPT_CSTNET = "cstnet";
	public static final String DEPT_KEPU = "kepu";
	public static final String DEPT_ERROR = "uaf";
	
	// 0 wait 1 default 2 reject
    public static Integer STATUS_WAIT = 0;
    public static Integer STATUS_DEFAULT = 1;
    public static Integer STATUS_REJECT = 2;
	
}
