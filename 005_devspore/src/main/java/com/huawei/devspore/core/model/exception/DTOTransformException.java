/*
 * A checked exception, so callers must catch or declare it. Each constructor hands its arguments
 * unchanged to the matching Exception constructor.
 */
package com.huawei.devspore.core.model.exception;

/**
 * dto entity 互相转换的时候抛出的异常
 *
 *
 */
public class DTOTransformException extends Exception
{
    /**
     * 序列化版本唯一标识
     */
    private static final long serialVersionUID = -6382085956726817920L;

    /**
     * <默认构造函数>
     */
    public DTOTransformException(){

    }
    /**
     * <带消息的构造函数>
     */
    public DTOTransformException(String message)
    {
        super(message);
    }

    /**
     * <带消息和原因的构造函数>
     */
    public DTOTransformException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * <带原因的构造函数>
     */
    public DTOTransformException(Throwable cause)
    {
        super(cause);
    }

    /**
     * <完整参数的构造函数>
     */
    public DTOTransformException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        // Passing false for enableSuppression stops addSuppressed from recording anything, and
        // passing false for writableStackTrace skips filling in the stack trace.
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
