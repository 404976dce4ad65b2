/*
 * Holds a JSON array of KeyValue entries as an ArrayList, so list equality and hashing come
 * straight from ArrayList.
 */
package io.swagger.client.model;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

/**
 * List of parameter names and values
 */
@ApiModel(description = "List of parameter names and values")
public class KeyValueListResult extends ArrayList<KeyValue> {

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class KeyValueListResult {\n");
    // super.toString gives the bracketed element list, and its newlines are indented so the nested
    // entries line up inside the braces.
    sb.append("    ").append(super.toString().replace("\n", "\n    ")).append("\n");
    sb.append("}");
    return sb.toString();
  }

}
