/*
 * DSDL: entity definitions for document stores, for example
 *   Entity Order table(t_order) { id LONG required, tags [] STRING,
 *                                 address Entity {city STRING}, customer Entity Customer }
 */
grammar Dsdl;

file : entity* EOF ;

entity : 'Entity' NAME table? body ;

body : '{' (expr (',' expr)*)? '}' ;

expr : embeddedDefinition | embeddedEntity | field ;

embeddedDefinition : NAME array? 'Entity' body ;

embeddedEntity : NAME array? 'Entity' NAME ;

field : NAME array? (string | integer | long) (required | unique | max | min)* ;

string : 'STRING' ;

integer : 'INTEGER' ;

long : 'LONG' ;

required : 'required' ;

unique : 'unique' ;

max : 'max' '(' INT ')' ;

min : 'min' '(' INT ')' ;

table : 'table' '(' NAME ')' ;

array : '[' ']' ;

NAME : [a-zA-Z_] [a-zA-Z0-9_]* ;

INT : '-'? [0-9]+ ;

WS : [ \t\r\n]+ -> skip ;

COMMENT : '//' ~[\r\n]* -> skip ;
