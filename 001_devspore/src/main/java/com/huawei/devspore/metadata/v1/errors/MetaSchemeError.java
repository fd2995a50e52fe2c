/*
 * Exception describing one schema problem, optionally tagged with a MetaSchemaErrorEnum category.
 * MetaDocumentValidException carries lists of these and joins their messages. Equality, hashing
 * and toString look only at the category, so the message and cause never affect them.
 */
package com.huawei.devspore.metadata.v1.errors;

/**
 * 参数错误提示类，用于抛出参数错误异常
 */
public class MetaSchemeError extends Exception {

    private static final long serialVersionUID = -2615304741378097186L;
    /**
     * Every constructor except the first leaves this null; the setter can fill or replace it
     * afterwards.
     */
    private MetaSchemaErrorEnum metaSchemaError;

    public MetaSchemeError(final MetaSchemaErrorEnum metaSchemaError, final String message) {
        super(message);
        this.metaSchemaError = metaSchemaError;
    }

    public MetaSchemeError(final String message) {
        super(message);
    }

    public MetaSchemeError(final String message, final Throwable cause) {
        super(message, cause);
    }

    public MetaSchemeError(final Throwable cause) {
        super(cause);
    }

    public MetaSchemeError(
        final String message,
        final Throwable cause,
        final boolean enableSuppression,
        final boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * Returns the schema error type of this exception.
     *
     * @return Error type
     */
    public MetaSchemaErrorEnum getMetaSchemaError() {
        return this.metaSchemaError;
    }
    /**
     * Returns this so a category can be chained onto construction, as in new
     * MetaSchemeError(msg).setMetaSchemaError(e).
     */
    public MetaSchemeError setMetaSchemaError(final MetaSchemaErrorEnum metaSchemaError) {
        this.metaSchemaError = metaSchemaError;
        return this;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MetaSchemeError)) {
            return false;
        } else {
            MetaSchemeError other = (MetaSchemeError)o;
            // Calls the other object's canEqual, so a subclass that overrides canEqual can refuse
            // equality with a plain MetaSchemeError and keep equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$metaSchemaError = this.getMetaSchemaError();
                Object other$metaSchemaError = other.getMetaSchemaError();
                if (this$metaSchemaError == null) {
                    if (other$metaSchemaError != null) {
                        return false;
                    }
                } else if (!this$metaSchemaError.equals(other$metaSchemaError)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MetaSchemeError;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $metaSchemaError = this.getMetaSchemaError();
        // Matches equals by hashing only the category. An untagged error gives 1 * 59 + 43 = 102,
        // so every untagged error shares that hash.
        result = result * 59 + ($metaSchemaError == null ? 43 : $metaSchemaError.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Shows the category alone; the exception message is left out.
        return "MetaSchemeError(metaSchemaError=" + this.getMetaSchemaError() + ")";
    }
}
