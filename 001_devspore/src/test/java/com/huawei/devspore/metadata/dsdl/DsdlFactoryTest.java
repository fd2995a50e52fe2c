/*
 * Parses one DSDL text whose entity holds plain, array, inline embedded and referenced fields. The
 * first test checks the EntityMongo model that DsdlFactory builds, then parses the printed form
 * again to check that printing and parsing round-trip. The second test captures what
 * DsdlListenerPrinter logs while walking the same parse tree.
 */
package com.huawei.devspore.metadata.dsdl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.metadata.antlr4.DsdlLexer;
import com.huawei.devspore.metadata.antlr4.DsdlParser;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class DsdlFactoryTest {

    /**
     * One Order entity with a table name, two plain fields with constraints (id, tags), an inline
     * address entity, and two referenced entities, one of them an array.
     */
    private static final String TEXT = "Entity Order table(t_order) { id LONG required, tags [] STRING max(10), "
        + "address Entity {city STRING, zip INTEGER min(1)}, customer Entity Customer, lines [] Entity Line }";

    @Test
    void buildsEntitiesAndPrintsThemBack() {
        List<EntityMongo> entities = DsdlFactory.newDsdlListenerConstructor(TEXT).getEntityMongoList();

        assertEquals(1, entities.size());
        EntityMongo order = entities.get(0);
        assertEquals("Order", order.getTypeName());
        assertEquals("t_order", order.getTableName());
        // Only id and tags count as plain fields; the three Entity fields are held in separate
        // lists.
        assertEquals(2, order.getFields().size());
        Field tags = order.getFields().get(1);
        assertEquals("tags", tags.getFieldName());
        assertTrue(tags.isArray());
        assertEquals(FieldType.STRING, tags.getFieldType());
        assertEquals(FieldType.LONG, order.getFields().get(0).getFieldType());

        // address is defined inline, so it has a field name but no type name.
        EntityMongoRef address = order.getEmbeddedDefinitions().get(0);
        assertEquals("address", address.getFieldName());
        assertNull(address.getTypeName());
        assertEquals(FieldType.INTEGER, address.getFields().get(1).getFieldType());

        // Referenced entities keep their order in the text: customer at 0, lines at 1.
        EntityMongoRef lines = order.getEmbeddedEntities().get(1);
        assertEquals("Line", lines.getTypeName());
        assertTrue(lines.isArray());
        assertFalse(order.getEmbeddedEntities().get(0).isArray());

        // The printed form drops table(...) and the required, max and min constraints. It lists
        // referenced entities, then inline entities, then plain fields, and writes arrays as "[]"
        // joined to the type.
        String printed = order.string(false);
        assertEquals("Entity Order {customer Entity Customer, lines []Entity Line, address Entity {city STRING, "
            + "zip INTEGER}, id LONG, tags []STRING}", printed);
        // what is printed parses to the same entity
        assertEquals(printed, DsdlFactory.newDsdlListenerConstructor(printed).getEntityMongoList().get(0).string(false));
    }

    @Test
    void printerLogsEachElement() {
        // Casts to logback's Logger to attach an in-memory ListAppender. Turning additivity off
        // keeps the events from other appenders, and INFO makes sure they are recorded.
        Logger logger = (Logger) LoggerFactory.getLogger(DsdlListenerPrinter.class);
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        logger.addAppender(appender);
        logger.setAdditive(false);
        logger.setLevel(ch.qos.logback.classic.Level.INFO);
        try {
            DsdlParser parser = new DsdlParser(new CommonTokenStream(new DsdlLexer(CharStreams.fromString(TEXT))));
            ParseTreeWalker.DEFAULT.walk(new DsdlListenerPrinter(), parser.file());
        } finally {
            logger.detachAppender(appender);
            logger.setAdditive(true);
            logger.setLevel(null);
        }
        String log = appender.list.stream().map(ILoggingEvent::getFormattedMessage).collect(Collectors.joining("|"));
        // Entries are joined with "|", and some messages carry their own "\n". The inline address
        // logs its own braces and fields, while referenced entities log only "Entity" and the
        // field name.
        assertEquals("Entity Order|{|id\n|tags\n|Entity address|{|city\n|zip\n|}\n|Entity customer|Entity lines|}\n", log);
    }
}
