// Stand-in for DivKit's ParsingContext (com.yandex.div.serialization): the context handed to JSON
// property readers and writers; the code here only passes it along.
package com.yandex.div.serialization;

public interface ParsingContext {
}
