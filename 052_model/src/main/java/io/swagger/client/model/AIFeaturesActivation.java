package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Defines the activation status of AI features.
 */
@io.swagger.annotations.ApiModel(description = "Defines the activation status of AI features.")

public class AIFeaturesActivation 
{
  /**
   * Indicates whether AI features should be active. - `true` = activate AI features. - `false` = deactivate AI features. 
   */
  @SerializedName("active")
  private Boolean active = null;
  /**
   * Indicates whether AI features should be active in beta mode. - `true` = activate AI features in beta mode. - `false` = deactivate AI features in beta mode. 
   */
  @SerializedName("enableBeta")
  private Boolean enableBeta = null;
/**
 * Returns this instance so calls can be chained, for example new
 * AIFeaturesActivation().active(true).enableBeta(false).
 */
public AIFeaturesActivation active(Boolean active) 
  {
    this.active = active;
    return this;
  }

  /**
   * Indicates whether AI features should be active. - `true` = activate AI features. - `false` = deactivate AI features. 
   * @return active
   **/
  @io.swagger.annotations.ApiModelProperty(required = true, value = "Indicates whether AI features should be active. - `true` = activate AI features. - `false` = deactivate AI features. ")
  public Boolean isActive() {
    // The property is marked required, yet this returns null until a value is set, because nothing
    // here checks it. Check for null before unboxing to boolean.
    return active;
  }
  public void setActive(Boolean active) {
    this.active = active;
  }
  public AIFeaturesActivation enableBeta(Boolean enableBeta) 
  {
    this.enableBeta = enableBeta;
    return this;
  }

  /**
   * Indicates whether AI features should be active in beta mode. - `true` = activate AI features in beta mode. - `false` = deactivate AI features in beta mode. 
   * @return enableBeta
   **/
  @io.swagger.annotations.ApiModelProperty(value = "Indicates whether AI features should be active in beta mode. - `true` = activate AI features in beta mode. - `false` = deactivate AI features in beta mode. ")
  public Boolean isEnableBeta() {
    return enableBeta;
  }
  public void setEnableBeta(Boolean enableBeta) {
    this.enableBeta = enableBeta;
  }

  @Override
  public boolean equals(java.lang.Object o) 
  {
    if (this == o) 
    {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class.
    if (o == null || getClass() != o.getClass()) 
    {
      return false;
    }
    AIFeaturesActivation aiFeaturesActivation = (AIFeaturesActivation) o;
    // Objects.equals treats two null fields as equal, so two freshly built instances compare
    // equal.
    return Objects.equals(this.active, aiFeaturesActivation.active) &&
        Objects.equals(this.enableBeta, aiFeaturesActivation.enableBeta);
  }

  @Override
  public int hashCode() {
    return Objects.hash(active, enableBeta);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AIFeaturesActivation {\n");
    
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    enableBeta: ").append(toIndentedString(enableBeta)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) 
    {
      return "null";
    }
    // Every line after the first is shifted right by four spaces, so "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
