/*
 * Logs a rough outline of a DSDL parse tree as it is walked. It logs the name of each entity,
 * embedded definition and embedded entity, a brace on entering and leaving each body, and each
 * field name. It builds no model and produces only info-level log output.
 */
package com.huawei.devspore.metadata.dsdl;

import com.huawei.devspore.metadata.antlr4.DsdlBaseListener;
import com.huawei.devspore.metadata.antlr4.DsdlParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DsdlListenerPrinter extends DsdlBaseListener {

    private static final Logger log = LoggerFactory.getLogger(DsdlListenerPrinter.class);

    @Override
    public void enterEntity(DsdlParser.EntityContext ctx) {
        log.info("Entity {}", ctx.NAME());
    }

    @Override
    public void enterEmbeddedDefinition(DsdlParser.EmbeddedDefinitionContext ctx) {
        log.info("Entity {}", ctx.NAME());
    }

    @Override
    public void enterEmbeddedEntity(DsdlParser.EmbeddedEntityContext ctx) {
        log.info("Entity {}", ctx.NAME(0));
    }

    @Override
    public void enterBody(DsdlParser.BodyContext ctx) {
        log.info("{");
    }

    @Override
    public void exitBody(DsdlParser.BodyContext ctx) {
        log.info("}\n");
    }

    @Override
    public void enterField(DsdlParser.FieldContext ctx) {
        log.info("{}\n", ctx.NAME());
    }
}
