/*
 * Supplies the tags recorded for Spring MVC request metrics: the standard method, uri, exception,
 * status and outcome tags plus a description tag read from the handler method's Swagger
 * annotation. The component exists only when ApiDescriptionCondition matches. getTags serves
 * completed requests and getLongRequestTags serves requests still running; both call
 * getDescription, then append whatever each contributor returns, in list order.
 */
package com.huawei.devspore.probe.config;

import com.huawei.devspore.probe.condition.ApiDescriptionCondition;

import io.micrometer.core.instrument.Tag;
import io.micrometer.core.instrument.Tags;
import io.swagger.annotations.ApiOperation;
import io.swagger.v3.oas.annotations.Operation;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Collections;
import java.util.List;

import org.springframework.boot.actuate.metrics.web.servlet.WebMvcTags;
import org.springframework.boot.actuate.metrics.web.servlet.WebMvcTagsContributor;
import org.springframework.boot.actuate.metrics.web.servlet.WebMvcTagsProvider;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;

@Component
@Conditional(ApiDescriptionCondition.class)
public class CustomWebClientExchangeTagsProvider implements WebMvcTagsProvider {
    private final boolean ignoreTrailingSlash;
    private final List<WebMvcTagsContributor> contributors;

    /**
     * Since no constructor is marked for autowiring, Spring uses this no-argument one when it
     * creates the component, so trailing slashes are not ignored and no contributors are used.
     */
    public CustomWebClientExchangeTagsProvider() {
        this(false);
    }

    public CustomWebClientExchangeTagsProvider(List<WebMvcTagsContributor> contributors) {
        this(false, contributors);
    }

    public CustomWebClientExchangeTagsProvider(boolean ignoreTrailingSlash) {
        this(ignoreTrailingSlash, Collections.emptyList());
    }

    /**
     * The contributor list is stored as given and iterated on every request, so it must not be
     * null.
     */
    public CustomWebClientExchangeTagsProvider(boolean ignoreTrailingSlash, List<WebMvcTagsContributor> contributors) {
        this.ignoreTrailingSlash = ignoreTrailingSlash;
        this.contributors = contributors;
    }

    public Iterable<Tag> getTags(HttpServletRequest request, HttpServletResponse response, Object handler, Throwable exception) {
        // ignoreTrailingSlash is passed on to the uri tag, which is where a trailing slash may be
        // ignored.
        Tags tags = Tags.of(new Tag[]{WebMvcTags.method(request), WebMvcTags.uri(request, response, this.ignoreTrailingSlash), WebMvcTags.exception(exception), WebMvcTags.status(response), WebMvcTags.outcome(response)});
        // The description tag is added after the five standard tags and before any contributor
        // tags.
        tags = tags.and(new Tag[]{this.getDescription(handler)});
        for (WebMvcTagsContributor contributor : this.contributors) {
            tags = tags.and(contributor.getTags(request, response, handler, exception));
        }

        return tags;
    }

    public Iterable<Tag> getLongRequestTags(HttpServletRequest request, Object handler) {
        // A request still running has no response yet, so uri gets null and neither status,
        // outcome nor exception tags are built.
        Tags tags = Tags.of(new Tag[]{WebMvcTags.method(request), WebMvcTags.uri(request, null, this.ignoreTrailingSlash)});
        tags = tags.and(new Tag[]{this.getDescription(handler)});
        for (WebMvcTagsContributor contributor : this.contributors) {
            tags = tags.and(contributor.getLongRequestTags(request, handler));
        }

        return tags;
    }

    /**
     * Checks the Swagger 2 ApiOperation value first and falls back to the OpenAPI 3 Operation
     * summary; a handler method with neither gets an empty description, so the key appears for
     * every handler method. For example, a method carrying only Operation with summary "List
     * users" yields description=List users.
     */
    public Tag getDescription(Object handler) {
        if (handler instanceof HandlerMethod) {
            ApiOperation apiOperation = (ApiOperation) ((HandlerMethod) handler).getMethodAnnotation(ApiOperation.class);
            if (apiOperation != null) {
                return Tag.of("description", apiOperation.value());
            } else {
                Operation operation = (Operation) ((HandlerMethod) handler).getMethodAnnotation(Operation.class);
                if (operation != null) {
                    return Tag.of("description", operation.summary());
                } else {
                    return Tag.of("description", "");
                }
            }
        } else {
            return null;
        }
    }
}
