/*
 * Turns a DSDL source string into an entity model. It lexes and parses the string with the
 * generated ANTLR classes from the file rule, then walks the tree with a fresh
 * DsdlListenerConstructor and returns it.
 */
package com.huawei.devspore.metadata.dsdl;

import com.huawei.devspore.metadata.antlr4.DsdlLexer;
import com.huawei.devspore.metadata.antlr4.DsdlParser;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

public class DsdlFactory {

    public static DsdlListenerConstructor newDsdlListenerConstructor(String input) {
        DsdlLexer lexer = new DsdlLexer(new ANTLRInputStream(input));
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        DsdlParser parser = new DsdlParser(tokens);
        // 获得词法分析器并且构造其生成的词法标记流
        // 转到词法语法器分析器并且要求它从这个标记流中构造一颗对象树
        DsdlParser.FileContext file = parser.file();
        DsdlListenerConstructor constructor = new DsdlListenerConstructor();
        // The walk runs to completion here, so the returned listener already holds every parsed
        // entity.
        ParseTreeWalker.DEFAULT.walk(constructor, file);
        return constructor;
    }
}
