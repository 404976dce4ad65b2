/*
 * Declares convert and a message list that defaults to an immutable empty list.
 */
package com.zaldetra.ctmconvert.convertor;

import java.util.List;

public interface Convertor {

    void convert();

    default List<String> generalMessages() {
        return List.of();
    };

}
