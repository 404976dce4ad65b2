/*
 * Jackson data-binding bean for a JSON object that holds a "Year" string and twelve month keys,
 * "JAN" to "DEC", each mapped to a list of strings. Jackson reads and writes each named key
 * through the annotated getters and setters. Any other key in the input goes into
 * additionalProperties through the any-setter and is written back out by the any-getter, so
 * unknown keys survive a read-write round trip. The with* methods let code build an instance by
 * chaining calls. equals and hashCode both cover the thirteen named fields plus the extra-key map.
 */
package com.zaldetra.ctmconvert.generated.json.models.Calendar.Periodic;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With NON_NULL, a month left null is dropped from the output entirely, while an empty list is
 * still written as []. The property order fixes the key order on output, with "Year" first and the
 * months in calendar order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Year",
        "JAN",
        "FEB",
        "MAR",
        "APR",
        "MAY",
        "JUN",
        "JUL",
        "AUG",
        "SEP",
        "OCT",
        "NOV",
        "DEC"
})
public class Year {

    // Kept as raw text with no parsing or range check, so any string the JSON carries is accepted.
    @JsonProperty("Year")
    private String year;
    // Month lists start as null rather than empty, so a month missing from the input stays null
    // and is omitted again on output; callers must null-check every month getter.
    @JsonProperty("JAN")
    private List<String> jan = null;
    @JsonProperty("FEB")
    private List<String> feb = null;
    @JsonProperty("MAR")
    private List<String> mar = null;
    @JsonProperty("APR")
    private List<String> apr = null;
    @JsonProperty("MAY")
    private List<String> may = null;
    @JsonProperty("JUN")
    private List<String> jun = null;
    @JsonProperty("JUL")
    private List<String> jul = null;
    @JsonProperty("AUG")
    private List<String> aug = null;
    @JsonProperty("SEP")
    private List<String> sep = null;
    @JsonProperty("OCT")
    private List<String> oct = null;
    @JsonProperty("NOV")
    private List<String> nov = null;
    @JsonProperty("DEC")
    private List<String> dec = null;
    // JsonIgnore stops the map itself being written as a key named "additionalProperties"; its
    // entries are written as top-level keys through the any-getter instead. As a HashMap, it does
    // not keep the input order of the extra keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Year")
    public String getYear() {
        return year;
    }

    @JsonProperty("Year")
    public void setYear(String year) {
        this.year = year;
    }

    // Sets the same field as the setter but returns this same instance, so calls can be chained,
    // e.g. new Year().withYear("2024").withJan(list).
    public Year withYear(String year) {
        this.year = year;
        return this;
    }

    @JsonProperty("JAN")
    public List<String> getJan() {
        return jan;
    }

    @JsonProperty("JAN")
    public void setJan(List<String> jan) {
        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // show up in this object and in its output.
        this.jan = jan;
    }

    public Year withJan(List<String> jan) {
        this.jan = jan;
        return this;
    }

    @JsonProperty("FEB")
    public List<String> getFeb() {
        return feb;
    }

    @JsonProperty("FEB")
    public void setFeb(List<String> feb) {
        this.feb = feb;
    }

    public Year withFeb(List<String> feb) {
        this.feb = feb;
        return this;
    }

    @JsonProperty("MAR")
    public List<String> getMar() {
        return mar;
    }

    @JsonProperty("MAR")
    public void setMar(List<String> mar) {
        this.mar = mar;
    }

    public Year withMar(List<String> mar) {
        this.mar = mar;
        return this;
    }

    @JsonProperty("APR")
    public List<String> getApr() {
        return apr;
    }

    @JsonProperty("APR")
    public void setApr(List<String> apr) {
        this.apr = apr;
    }

    public Year withApr(List<String> apr) {
        this.apr = apr;
        return this;
    }

    @JsonProperty("MAY")
    public List<String> getMay() {
        return may;
    }

    @JsonProperty("MAY")
    public void setMay(List<String> may) {
        this.may = may;
    }

    public Year withMay(List<String> may) {
        this.may = may;
        return this;
    }

    @JsonProperty("JUN")
    public List<String> getJun() {
        return jun;
    }

    @JsonProperty("JUN")
    public void setJun(List<String> jun) {
        this.jun = jun;
    }

    public Year withJun(List<String> jun) {
        this.jun = jun;
        return this;
    }

    @JsonProperty("JUL")
    public List<String> getJul() {
        return jul;
    }

    @JsonProperty("JUL")
    public void setJul(List<String> jul) {
        this.jul = jul;
    }

    public Year withJul(List<String> jul) {
        this.jul = jul;
        return this;
    }

    @JsonProperty("AUG")
    public List<String> getAug() {
        return aug;
    }

    @JsonProperty("AUG")
    public void setAug(List<String> aug) {
        this.aug = aug;
    }

    public Year withAug(List<String> aug) {
        this.aug = aug;
        return this;
    }

    @JsonProperty("SEP")
    public List<String> getSep() {
        return sep;
    }

    @JsonProperty("SEP")
    public void setSep(List<String> sep) {
        this.sep = sep;
    }

    public Year withSep(List<String> sep) {
        this.sep = sep;
        return this;
    }

    @JsonProperty("OCT")
    public List<String> getOct() {
        return oct;
    }

    @JsonProperty("OCT")
    public void setOct(List<String> oct) {
        this.oct = oct;
    }

    public Year withOct(List<String> oct) {
        this.oct = oct;
        return this;
    }

    @JsonProperty("NOV")
    public List<String> getNov() {
        return nov;
    }

    @JsonProperty("NOV")
    public void setNov(List<String> nov) {
        this.nov = nov;
    }

    public Year withNov(List<String> nov) {
        this.nov = nov;
        return this;
    }

    @JsonProperty("DEC")
    public List<String> getDec() {
        return dec;
    }

    @JsonProperty("DEC")
    public void setDec(List<String> dec) {
        this.dec = dec;
    }

    public Year withDec(List<String> dec) {
        this.dec = dec;
        return this;
    }

    // Returns the live map, not a copy, so changes made through it alter what is serialized and
    // what equals compares.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each input key that matches no JsonProperty, e.g. "Note":"x" is
    // stored under "Note". A repeated key overwrites the earlier value, so the last one wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public Year withAdditionalProperty(String name, Object value) {
        // Same put as the any-setter, returning this for chaining.
        this.additionalProperties.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash, so two objects that are equal still print different
        // prefixes.
        sb.append(Year.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("year");
        sb.append('=');
        sb.append(((this.year == null) ? "<null>" : this.year));
        sb.append(',');
        sb.append("jan");
        sb.append('=');
        sb.append(((this.jan == null) ? "<null>" : this.jan));
        sb.append(',');
        sb.append("feb");
        sb.append('=');
        sb.append(((this.feb == null) ? "<null>" : this.feb));
        sb.append(',');
        sb.append("mar");
        sb.append('=');
        sb.append(((this.mar == null) ? "<null>" : this.mar));
        sb.append(',');
        sb.append("apr");
        sb.append('=');
        sb.append(((this.apr == null) ? "<null>" : this.apr));
        sb.append(',');
        sb.append("may");
        sb.append('=');
        sb.append(((this.may == null) ? "<null>" : this.may));
        sb.append(',');
        sb.append("jun");
        sb.append('=');
        sb.append(((this.jun == null) ? "<null>" : this.jun));
        sb.append(',');
        sb.append("jul");
        sb.append('=');
        sb.append(((this.jul == null) ? "<null>" : this.jul));
        sb.append(',');
        sb.append("aug");
        sb.append('=');
        sb.append(((this.aug == null) ? "<null>" : this.aug));
        sb.append(',');
        sb.append("sep");
        sb.append('=');
        sb.append(((this.sep == null) ? "<null>" : this.sep));
        sb.append(',');
        sb.append("oct");
        sb.append('=');
        sb.append(((this.oct == null) ? "<null>" : this.oct));
        sb.append(',');
        sb.append("nov");
        sb.append('=');
        sb.append(((this.nov == null) ? "<null>" : this.nov));
        sb.append(',');
        sb.append("dec");
        sb.append('=');
        sb.append(((this.dec == null) ? "<null>" : this.dec));
        sb.append(',');
        sb.append("additionalProperties");
        sb.append('=');
        // The map is printed with its own toString, entry order following HashMap iteration.
        sb.append(((this.additionalProperties == null) ? "<null>" : this.additionalProperties));
        sb.append(',');
        // Every field step above ends with ',', so this branch always runs and turns the final
        // comma into the closing bracket, e.g. "...additionalProperties={}," becomes
        // "...additionalProperties={}]". The else branch would only run if no field were appended.
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields equals compares, in the same order as
        // equals rather than declaration order. A null field adds 0. With every field null and the
        // map empty, result is just 1 multiplied by 31 fourteen times, wrapping on int overflow.
        // Any field added to equals must be added here too, or equal objects could hash
        // differently.
        int result = 1;
        result = ((result * 31) + ((this.jul == null) ? 0 : this.jul.hashCode()));
        result = ((result * 31) + ((this.oct == null) ? 0 : this.oct.hashCode()));
        result = ((result * 31) + ((this.feb == null) ? 0 : this.feb.hashCode()));
        result = ((result * 31) + ((this.apr == null) ? 0 : this.apr.hashCode()));
        result = ((result * 31) + ((this.jun == null) ? 0 : this.jun.hashCode()));
        result = ((result * 31) + ((this.dec == null) ? 0 : this.dec.hashCode()));
        result = ((result * 31) + ((this.may == null) ? 0 : this.may.hashCode()));
        result = ((result * 31) + ((this.year == null) ? 0 : this.year.hashCode()));
        result = ((result * 31) + ((this.aug == null) ? 0 : this.aug.hashCode()));
        result = ((result * 31) + ((this.nov == null) ? 0 : this.nov.hashCode()));
        result = ((result * 31) + ((this.jan == null) ? 0 : this.jan.hashCode()));
        result = ((result * 31) + ((this.additionalProperties == null) ? 0 : this.additionalProperties.hashCode()));
        result = ((result * 31) + ((this.mar == null) ? 0 : this.mar.hashCode()));
        result = ((result * 31) + ((this.sep == null) ? 0 : this.sep.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut; skips the field-by-field comparison when both sides are the same
        // object.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if ((other instanceof Year) == false) {
            return false;
        }
        Year rhs = ((Year) other);
        // Each field matches if both refer to the same object, which covers both being null, or if
        // this side is non-null and equals the other. Lists compare element by element in order,
        // so ["1","15"] and ["15","1"] differ, and a null month never equals an empty list. The
        // extra-key map must hold the same keys and values in both objects.
        return ((((((((((((((((this.jul == rhs.jul) || ((this.jul != null) && this.jul.equals(rhs.jul))) && ((this.oct == rhs.oct) || ((this.oct != null) && this.oct.equals(rhs.oct)))) && ((this.feb == rhs.feb) || ((this.feb != null) && this.feb.equals(rhs.feb)))) && ((this.apr == rhs.apr) || ((this.apr != null) && this.apr.equals(rhs.apr)))) && ((this.jun == rhs.jun) || ((this.jun != null) && this.jun.equals(rhs.jun)))) && ((this.dec == rhs.dec) || ((this.dec != null) && this.dec.equals(rhs.dec)))) && ((this.may == rhs.may) || ((this.may != null) && this.may.equals(rhs.may)))) && ((this.year == rhs.year) || ((this.year != null) && this.year.equals(rhs.year)))) && ((this.aug == rhs.aug) || ((this.aug != null) && this.aug.equals(rhs.aug)))) && ((this.nov == rhs.nov) || ((this.nov != null) && this.nov.equals(rhs.nov)))) && ((this.jan == rhs.jan) || ((this.jan != null) && this.jan.equals(rhs.jan)))) && ((this.additionalProperties == rhs.additionalProperties) || ((this.additionalProperties != null) && this.additionalProperties.equals(rhs.additionalProperties)))) && ((this.mar == rhs.mar) || ((this.mar != null) && this.mar.equals(rhs.mar)))) && ((this.sep == rhs.sep) || ((this.sep != null) && this.sep.equals(rhs.sep)))));
    }


}
