package cn.brarilin.uaf.common.exception;

import cn.vlabs.rest.ServiceException;

/**
 * entity exist exception, should throw it when a entity exist.
 * 
 * 
 */
public class EntityExistException extends UAFRemoteException {
	/**
	 * Maps to ExceptionCode.ENTITY_EXIST_ERROR in ExceptionUtil.changeException.
	 */
	private static final long serialVersionUID = 9012609019567138824L;

	public EntityExistException(int code, String message) {
		super(code, message);
	}

	public EntityExistException(int code, String message, ServiceException se) {
		super(code, message, se);
	}

}
