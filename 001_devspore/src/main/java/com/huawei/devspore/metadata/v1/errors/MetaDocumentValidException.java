/*
 * Checked exception raised when a meta document fails validation. It keeps the list of
 * MetaSchemeError items that were found and adds their messages to getMessage after the base
 * message.
 */
package com.huawei.devspore.metadata.v1.errors;

import java.util.List;

import org.springframework.lang.NonNull;

/**
 * meta document 验证异常
 */
public class MetaDocumentValidException extends Exception {
    private static final long serialVersionUID = 1065733495541636241L;

    private final List<MetaSchemeError> errors;

    public MetaDocumentValidException(@NonNull String message, @NonNull List<MetaSchemeError> errors) {
        super(message);
        this.errors = errors;
    }

    public List<MetaSchemeError> getErrors() {
        return this.errors;
    }

    /**
     * Builds the text from the base message, a colon, an opening bracket, each error's message
     * joined by ", " and a closing "]". For example, message "invalid" with errors "a" and "b"
     * gives "invalid:[a, b]".
     */
    @Override
    public String getMessage() {

        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append(super.getMessage()).append(":[");
        if (errors != null && errors.size() > 0) {
            for (int i = 0; i < errors.size(); i++) {
                String message = errors.get(i).getMessage();
                errorMessage.append(message).append(i < errors.size() - 1 ? ", " : "]");
            }
        }
        return errorMessage.toString();
    }
}
