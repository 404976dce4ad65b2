/*
 * Enumerates out-condition signs; toString yields "+" for Add and "-" for Remove.
 */
package com.zaldetra.ctmconvert.api;

public enum OutConditionSign {
  Add("+"),
  Remove("-");

  private String name;
  OutConditionSign(String name){
    this.name = name;
  }
  @Override
  public String toString() {
    return name;
  }
}
