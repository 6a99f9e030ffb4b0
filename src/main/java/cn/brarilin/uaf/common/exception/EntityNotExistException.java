/*
 * Signals that a requested entity is absent; ExceptionUtil.changeException builds it for
 * ENTITY_NOT_EXIST_ERROR and keeps the service exception as its cause.
 */
package cn.brarilin.uaf.common.exception;

/**
 * throw this exception if entity doesn't exist.
 * 
 * 
 */
public class EntityNotExistException extends UAFRemoteException {
	private static final long serialVersionUID = 5267853113002956263L;

	public EntityNotExistException(int code, String message) {
		super(code, message);
	}

	public EntityNotExistException(int code, String message, Throwable cause) {
		super(code, message, cause);
	}

}
