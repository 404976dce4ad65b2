/*
 * Holds suppliers of XML input streams, grouped by input type: applications, events, calendars,
 * resources and variables. It also maps each type to its subdirectory under a base directory.
 * Sources are registered by path, and streams are opened only when a getter runs. Each getter
 * calls every supplier of its type, in registration order.
 */
package com.zaldetra.ctmconvert.dSeries;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class DseriesData {
    /**
     * Keyed by path in insertion order; adding the same path again replaces its supplier but keeps
     * its original position.
     */
    private final LinkedHashMap<String, Supplier<InputStream>> applSuppliers;
    private final LinkedHashMap<String, Supplier<InputStream>> evtSuppliers;
    private final LinkedHashMap<String, Supplier<InputStream>> calSuppliers;

    private final LinkedHashMap<String, Supplier<InputStream>> resourceSuppliers;
    /**
     * Variable files have no path key, so every added supplier is kept, duplicates included.
     */
    private final List<Supplier<InputStream>> varXmls = new ArrayList<>();

    public DseriesData() {
        applSuppliers = new LinkedHashMap<>();
        evtSuppliers = new LinkedHashMap<>();
        calSuppliers = new LinkedHashMap<>();
        resourceSuppliers = new LinkedHashMap<>();
    }

    public void addAppXml(String path, Supplier<InputStream> inputStreamSupplier) {
        applSuppliers.put(path, inputStreamSupplier);
    }


    public Map<String, InputStream> getApplXml() {
        return getXmlFor(applSuppliers);
    }

    public void addEvtXml(String path, Supplier<InputStream> inputStreamSupplier) {
        evtSuppliers.put(path, inputStreamSupplier);
    }


    public Map<String, InputStream> getEvtXml() {
        return getXmlFor(evtSuppliers);
    }


    /**
     * Calls each supplier on every invocation, so each getter call yields streams from fresh get()
     * calls, which the caller owns and should close.
     */
    private Map<String, InputStream> getXmlFor(LinkedHashMap<String, Supplier<InputStream>> suppliers) {
        LinkedHashMap<String, InputStream> ret = new LinkedHashMap<>();
        for (Map.Entry<String, Supplier<InputStream>> supplier : suppliers.entrySet()) {
            Supplier<InputStream> streamSupplier = supplier.getValue();
            ret.put(supplier.getKey(), streamSupplier.get());
        }
        return ret;
    }

    public void addCalXml(String path, Supplier<InputStream> inputStreamSupplier) {
        calSuppliers.put(path, inputStreamSupplier);
    }

    public Map<String, InputStream> getCalXml() {
        return getXmlFor(calSuppliers);
    }

    public Map<String, InputStream> getResourceXml() {
        return getXmlFor(resourceSuppliers);
    }

    public void addResourceXml(String path, Supplier<InputStream> inputStreamSupplier) {
        resourceSuppliers.put(path, inputStreamSupplier);
    }

    /**
     * A switch expression without a default must cover every XML_TYPE constant, so a new type
     * needs a case here.
     */
    public static Path getInputDir(DseriesGlobals.XML_TYPE inputType, Path baseDir) {
        return switch (inputType) {
            case APP -> baseDir.resolve("Applications");
            case CAL -> baseDir.resolve("Calendars");
            case EVT -> baseDir.resolve("Events");
            case VAR -> baseDir.resolve("Variables");
            case RESOURCE -> baseDir.resolve("Resources");
        };
    }

    /**
     * Like getXmlFor, this calls each supplier at call time and returns the streams in
     * registration order.
     */
    public List<InputStream> getVarXml() {
        return varXmls.stream().map(Supplier::get).collect(Collectors.toList());
    }

    public void addVarXml(Supplier<InputStream> inputStreamSupplier) {
        varXmls.add(inputStreamSupplier);
    }
}
