/*
 * Runs a standalone MockMvc controller whose @RequestObject parameters are filled by
 * RequestObjectMethodProcessor. It checks that request parameters reach camel-case fields whether
 * they arrive in camelCase, snake_case or kebab-case, and that a multipart file part reaches a
 * MultipartFile field.
 */
package com.huawei.devspore.core.support;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.huawei.devspore.core.model.annotation.RequestObject;

import lombok.Data;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

class RequestObjectMethodProcessorTest {
    @Data
    public static class Query {
        private String userName;

        private Integer pageSize;

        private String sort;

        private MultipartFile file;
    }

    @RestController
    public static class QueryController {
        @GetMapping("/query")
        public String query(@RequestObject Query query) {
            return query.getUserName() + "|" + query.getPageSize() + "|" + query.getSort();
        }

        @PostMapping("/upload")
        public String upload(@RequestObject Query query) {
            return query.getUserName() + "|" + query.getFile().getOriginalFilename();
        }
    }

    /**
     * The standalone setup registers only this controller plus the processor as an extra argument
     * resolver, so no Spring context is started.
     */
    private final MockMvc mvc = MockMvcBuilders.standaloneSetup(new QueryController())
        .setCustomArgumentResolvers(new RequestObjectMethodProcessor())
        .build();

    @Test
    void bindsPlainUnderlineAndMiddlelineParameterNames() throws Exception {
        // user_name and page-size must reach userName and pageSize, with "20" converted to the
        // Integer 20; in the second request the absent parameters leave their fields null, giving
        // "amy|null|null".
        mvc.perform(get("/query").param("user_name", "bob").param("page-size", "20").param("sort", "asc"))
            .andExpect(content().string("bob|20|asc"));
        mvc.perform(get("/query").param("userName", "amy"))
            .andExpect(content().string("amy|null|null"));
    }

    @Test
    void bindsUploadedFileParts() throws Exception {
        // The part named file carries the original filename a.txt, so binding it to the file field
        // makes the response end in a.txt.
        mvc.perform(multipart("/upload").file(new MockMultipartFile("file", "a.txt", "text/plain", new byte[] {1}))
            .param("user_name", "bob"))
            .andExpect(content().string("bob|a.txt"));
    }
}
