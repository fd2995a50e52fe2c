/*
 * Resolves controller parameters marked with RequestObject by binding request data onto a model
 * object, in the way Spring's model-attribute handling does. Spring calls supportsParameter to
 * pick this resolver. The inherited resolution then calls bindRequestParameters, which gathers
 * plain parameters and multipart files into one property set. Each parameter whose name contains
 * an underscore or hyphen is also added under a camel-case name before everything is bound.
 */
package com.huawei.devspore.core.support;

import com.huawei.coral.util.StringTools;
import com.huawei.devspore.core.model.annotation.RequestObject;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.util.Assert;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.ServletRequestParameterPropertyValues;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartRequest;
import org.springframework.web.servlet.mvc.method.annotation.ServletModelAttributeMethodProcessor;
import org.springframework.web.util.WebUtils;

/**
 * 参数类的解析处理器
 *
 */
public class RequestObjectMethodProcessor extends ServletModelAttributeMethodProcessor {

    public RequestObjectMethodProcessor() {
        // With annotationNotRequired set to false, the inherited return-value check accepts only
        // methods annotated with ModelAttribute.
        super(false);
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.hasParameterAnnotation(RequestObject.class);
    }

    @Override
    protected void bindRequestParameters(WebDataBinder binder, NativeWebRequest request) {
        final List<String> underLineKeys = new ArrayList<>();
        // Keys are collected from the parameter map before multipart entries are added, so file
        // part names get no camel-case copy.
        request.getParameterMap().forEach((k, v) -> {
            if (k.contains("_") || k.contains("-")) {
                underLineKeys.add(k);
            }
        });

        ServletRequest servletRequest = request.getNativeRequest(ServletRequest.class);
        Assert.state(servletRequest != null, "No ServletRequest");
        // The cast expects Spring to pass a ServletRequestDataBinder, and any other binder type
        // throws ClassCastException.
        ServletRequestDataBinder servletBinder = (ServletRequestDataBinder) binder;
        ServletRequestParameterPropertyValues requestValues = new ServletRequestParameterPropertyValues(servletRequest);
        MultipartRequest multipartRequest = WebUtils.getNativeRequest(servletRequest, MultipartRequest.class);
        if (multipartRequest != null) {
            multipartRequest.getMultiFileMap().forEach((key, files) -> {
                // A single file binds as one MultipartFile and is skipped when empty, unless the
                // binder binds empty files. Several files under one key bind as the whole list.
                if (files.size() == 1) {
                    MultipartFile file = files.get(0);
                    if (binder.isBindEmptyMultipartFiles() || !file.isEmpty()) {
                        requestValues.addPropertyValue(key, file);
                    }
                } else {
                    requestValues.addPropertyValue(key, files);
                }
            });
        }
        // 下划线/中划线参数名额外以驼峰形式绑定
        for (String key : underLineKeys) {
            // The original key keeps its value, so the binder sees both names with the same
            // values.
            requestValues.addPropertyValue(StringTools.underlineToHump(key), requestValues.get(key));
        }
        servletBinder.bind(requestValues);
    }
}
