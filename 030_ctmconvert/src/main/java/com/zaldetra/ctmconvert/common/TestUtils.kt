/*
 * Reads a classpath resource as UTF-8 text, and fails if the resource is missing.
 */
package com.zaldetra.ctmconvert.common

class TestUtils {
    companion object{
        fun loadResource(fileName: String) = TestUtils::class.java.classLoader.getResource(fileName)!!.readBytes().toString(Charsets.UTF_8)
    }
}
