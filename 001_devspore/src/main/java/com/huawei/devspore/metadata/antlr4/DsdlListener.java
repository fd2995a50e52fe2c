package com.huawei.devspore.metadata.antlr4;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * Callbacks for a parse tree walk over the Dsdl grammar, one enter and one exit per parser rule. A
 * walker calls enter before visiting a node's children and exit after them, so exit handlers can
 * rely on all nested fields and expressions having been seen. The rule contexts are nested classes
 * of DsdlParser, and each method here mirrors one rule of that grammar; adding, renaming or
 * removing a rule changes this interface and every implementation, including DsdlBaseListener.
 * Implementations that build state across callbacks must keep enter and exit balanced, since an
 * entity can contain embedded definitions that open their own body and fields before the outer
 * entity exits.
 */
public interface DsdlListener extends ParseTreeListener {
    /**
     * Enter a parse tree produced by {@link DsdlParser#file}.
     *
     * @param ctx the parse tree
     */
    void enterFile(DsdlParser.FileContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#file}.
     *
     * @param ctx the parse tree
     */
    void exitFile(DsdlParser.FileContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#entity}.
     *
     * @param ctx the parse tree
     */
    void enterEntity(DsdlParser.EntityContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#entity}.
     *
     * @param ctx the parse tree
     */
    void exitEntity(DsdlParser.EntityContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#body}.
     *
     * @param ctx the parse tree
     */
    void enterBody(DsdlParser.BodyContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#body}.
     *
     * @param ctx the parse tree
     */
    void exitBody(DsdlParser.BodyContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#expr}.
     *
     * @param ctx the parse tree
     */
    void enterExpr(DsdlParser.ExprContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#expr}.
     *
     * @param ctx the parse tree
     */
    void exitExpr(DsdlParser.ExprContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#embeddedDefinition}.
     *
     * @param ctx the parse tree
     */
    void enterEmbeddedDefinition(DsdlParser.EmbeddedDefinitionContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#embeddedDefinition}.
     *
     * @param ctx the parse tree
     */
    void exitEmbeddedDefinition(DsdlParser.EmbeddedDefinitionContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#embeddedEntity}.
     *
     * @param ctx the parse tree
     */
    void enterEmbeddedEntity(DsdlParser.EmbeddedEntityContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#embeddedEntity}.
     *
     * @param ctx the parse tree
     */
    void exitEmbeddedEntity(DsdlParser.EmbeddedEntityContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#field}.
     *
     * @param ctx the parse tree
     */
    void enterField(DsdlParser.FieldContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#field}.
     *
     * @param ctx the parse tree
     */
    void exitField(DsdlParser.FieldContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#string}.
     *
     * @param ctx the parse tree
     */
    void enterString(DsdlParser.StringContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#string}.
     *
     * @param ctx the parse tree
     */
    void exitString(DsdlParser.StringContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#integer}.
     *
     * @param ctx the parse tree
     */
    void enterInteger(DsdlParser.IntegerContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#integer}.
     *
     * @param ctx the parse tree
     */
    void exitInteger(DsdlParser.IntegerContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#long}.
     *
     * @param ctx the parse tree
     */
    void enterLong(DsdlParser.LongContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#long}.
     *
     * @param ctx the parse tree
     */
    void exitLong(DsdlParser.LongContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#required}.
     *
     * @param ctx the parse tree
     */
    void enterRequired(DsdlParser.RequiredContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#required}.
     *
     * @param ctx the parse tree
     */
    void exitRequired(DsdlParser.RequiredContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#unique}.
     *
     * @param ctx the parse tree
     */
    void enterUnique(DsdlParser.UniqueContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#unique}.
     *
     * @param ctx the parse tree
     */
    void exitUnique(DsdlParser.UniqueContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#max}.
     *
     * @param ctx the parse tree
     */
    void enterMax(DsdlParser.MaxContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#max}.
     *
     * @param ctx the parse tree
     */
    void exitMax(DsdlParser.MaxContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#min}.
     *
     * @param ctx the parse tree
     */
    void enterMin(DsdlParser.MinContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#min}.
     *
     * @param ctx the parse tree
     */
    void exitMin(DsdlParser.MinContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#table}.
     *
     * @param ctx the parse tree
     */
    void enterTable(DsdlParser.TableContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#table}.
     *
     * @param ctx the parse tree
     */
    void exitTable(DsdlParser.TableContext ctx);

    /**
     * Enter a parse tree produced by {@link DsdlParser#array}.
     *
     * @param ctx the parse tree
     */
    void enterArray(DsdlParser.ArrayContext ctx);

    /**
     * Exit a parse tree produced by {@link DsdlParser#array}.
     *
     * @param ctx the parse tree
     */
    void exitArray(DsdlParser.ArrayContext ctx);
}
