/*
 * Loads scheduler and application vendor modules and answers lookups on them by vendor name. On
 * construction each category is read either from sibling projects' target/classes folders, when
 * any match, or else from HOME_DIR/lib/Schedulers and HOME_DIR/lib/Applications. From each module
 * it loads com.zaldetra.ctmconvert.AppData with a class loader of its own, keeps the instances
 * that are VendorData and report shouldBeLoaded, and stores them in two maps keyed by getName. A
 * lazily created singleton holds these maps, and destroy drops it so the next instance() call
 * reloads everything. The delegating getters find a vendor through getVendorData, which checks
 * schedulers before applications.
 */
package com.zaldetra.ctmconvert.services;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.interfaces.VendorData;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VendorDataManager {

    public static final String APPLICATIONS = "Applications";
    public static final String SCHEDULERS = "Schedulers";
    private static VendorDataManager instance;
    private Map<String, VendorData> schedulersDataMap;
    private Map<String, VendorData> applicationsDataMap;

    // Package-private hook that lets tests replace the singleton; callers must reset it afterwards.
    static void setVendorDataForTestRememberToCleanup(VendorDataManager newInstance) {
        VendorDataManager.instance = newInstance;
    }

    /**
     * Creates and loads the manager on first use; later calls return the same object until destroy
     * or the test hook replaces it.
     */
    public static VendorDataManager instance() {
        if (instance == null) {
            instance = new VendorDataManager();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    /**
     * The scheduler map is checked first, so a name present in both maps resolves to the
     * scheduler; a name in neither gives null.
     */
    public VendorData getVendorData(String vendor) {

        VendorData toRet = schedulersDataMap.get(vendor);
        if (toRet == null) {
            toRet = applicationsDataMap.get(vendor);
        }

        return toRet;
    }

    /**
     * No project properties gives VendorData.NULL, but a project whose VENDOR is missing or
     * unknown gives null from the by-name lookup.
     */
    public VendorData getVendorData() {
        Properties projectProperties = Params.instance().getProjectProperties();
        if (projectProperties == null) return VendorData.NULL;
        return getVendorData(projectProperties.getProperty("VENDOR"));
    }

    /**
     * Builds one Properties per loaded vendor, schedulers first; GROUP_PRIORITY_AND_NAME joins the
     * type priority and display name, so an Applications vendor shown as Foo gets 1_Foo.
     */
    public List<Properties> getVendorsList() {

        List<Properties> toRet = new ArrayList<>();

        for (VendorData data : schedulersDataMap.values()) {
            Properties prop = new Properties();
            prop.put("ID", data.getName());
            prop.put("NAME", data.getDisplayName());
            prop.put("GROUP", data.getVendorType().toString());
            prop.put("GROUP_PRIORITY_AND_NAME",
                    getTypePriority(data.getVendorType()) + "_" + data.getDisplayName());
            toRet.add(prop);
        }

        for (VendorData data : applicationsDataMap.values()) {
            Properties prop = new Properties();
            prop.put("ID", data.getName());
            prop.put("NAME", data.getDisplayName());
            prop.put("GROUP", data.getVendorType().toString());
            prop.put("GROUP_PRIORITY_AND_NAME",
                    getTypePriority(data.getVendorType()) + "_" + data.getDisplayName());
            toRet.add(prop);
        }

        return toRet;
    }

    /**
     * Other maps to 2, Applications to 1, and every other type to 0.
     */
    public Integer getTypePriority(VendorData.VendorType vendorType) {
        switch (vendorType) {
            case Other:
                return 2;
            case Applications:
                return 1;
        }
        return 0;
    }

    /**
     * These delegating getters need a vendor name that init loaded, since getVendorData returns
     * null for any other name.
     */
    public DataImportVendor getDataImport(String vendor) {
        return getVendorData(vendor).getDataImport();
    }

    public Dimension getDataImportDialogSize(String vendor) {
        return getVendorData(vendor).getSize();
    }


    public CliImporter getCLIImporter(String vendor) {
        return getVendorData(vendor).getCLIImporter();
    }

    public BasePanel getAssessmentReport(String vendor, String path) {
        return getVendorData(vendor).getAssessmentReport(path);
    }

    public SourceDefinitions getSourceDefinitions(String vendor, BaseProgressBar progressBar) throws
            ConvertorCancelClickException {
        return getVendorData(vendor).getSourceDefinition(progressBar);
    }

    public VendorDataManager() {
        init();
    }

    /**
     * Schedulers are loaded before applications; both maps are replaced, not merged.
     */
    void init() {
        this.schedulersDataMap = getModules(SCHEDULERS);
        this.applicationsDataMap = getModules(APPLICATIONS);
    }

    /**
     * Returns a new map holding only the entries whose vendor reports shouldBeLoaded.
     */
    Map<String, VendorData> removedVendorsThatShouldNotBeLoaded(Map<String, VendorData> dataMap) {
        return dataMap.entrySet().stream()
                .filter(d -> d.getValue().shouldBeLoaded())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

    }

    /**
     * For moduleType Schedulers the folder is HOME_DIR, then DIRSEP, then lib/Schedulers with
     * DIRSEP between the parts; it is created if absent.
     */
    private Map<String, VendorData> getModules(String moduleType) {
        String modulePath = Globs.HOME_DIR + Globs.DIRSEP + "lib" + Globs.DIRSEP + moduleType;
        File modulesDir = createFolderIfNotExists(modulePath);
        return removedVendorsThatShouldNotBeLoaded(createVendorDataMap(modulesDir));
    }

    /**
     * An IOException is rethrown unchecked, so a folder that cannot be created makes the
     * constructor fail.
     */
    private File createFolderIfNotExists(String path) {
        try {
            GlobalFunctions.createDirectoryIfNotExist(path);
            return new File(path);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Module folders from sibling projects win whenever at least one matches; otherwise every
     * entry in the lib folder is tried. Each failing module is logged and skipped so the others
     * still load, and a later module with the same getName replaces an earlier one.
     */
    private Map<String, VendorData> createVendorDataMap(File directory) {
        Collection<File> modulesFromTargetDirectory = getModulesFromTargetDirectory(directory);
        Map<String, VendorData> map = new HashMap<>();
        Collection<File> modules = modulesFromTargetDirectory.isEmpty() ?
                getModulesFromLibDirectory(directory) : modulesFromTargetDirectory;
        for (File module : modules) {
            try {
                // Each module gets its own class loader, so every module can define
                // com.zaldetra.ctmconvert.AppData without clashing.
                URLClassLoader classLoader = URLClassLoader.newInstance(new URL[]{
                        module.toURI().toURL()
                });

                Class<?> cls = classLoader.loadClass("com.zaldetra.ctmconvert.AppData");

                Object appData = cls.getConstructor().newInstance();
                // A loaded AppData that is not a VendorData is dropped without a log entry.
                if (appData instanceof VendorData) {
                    VendorData vendorData = (VendorData) appData;
                    map.put(vendorData.getName(), vendorData);
                }
            } catch (MalformedURLException | IllegalAccessException e) {
                ExceptionHandler.writeToExceptionFile(e);
            } catch (ClassNotFoundException e) {
                ConversionLogger.getLogger().info(module.getName() + ": Does not have AppData.");
            } catch (InstantiationException | NoSuchMethodException | InvocationTargetException e) {
                ConversionLogger.getLogger().info(module.getName() + ": Unable to instantiate AppData.");
            } catch (NoClassDefFoundError e) {
                ConversionLogger.getLogger().info(module.getName() + ": Unable to find instance class of AppData.");
                ExceptionHandler.writeToExceptionFile(e.getMessage());
            }
        }

        return map;
    }

    /**
     * A null from listFiles, which happens when the path is not a readable directory, becomes a
     * RuntimeException; an empty folder just gives an empty list.
     */
    private List<File> getModulesFromLibDirectory(File directory) {
        return Optional.ofNullable(directory.listFiles()).map(Arrays::asList)
                .orElseThrow(() -> new RuntimeException("No vendors were found in the folder " + directory.getAbsolutePath()));
    }

    /**
     * Lists the parent of the working directory and keeps each subproject's target/classes folder
     * that holds the expected AppData.class and belongs to this category; an IOException while
     * listing gives an empty list, which falls back to the lib folder.
     */
    private Collection<File> getModulesFromTargetDirectory(File directory) {
        try (Stream<Path> projects = Files.list(Paths.get(".."))) {
            return projects
                    .filter(Files::isDirectory)
                    .map(dir -> dir.resolve("target").resolve("classes"))
                    .filter(classesDir -> Files.exists(classesDir.resolve("com").resolve("bmc")
                            .resolve("ctmconvert").resolve("AppData.class")))
                    .filter(schedulersOrApplication(directory))
                    .map(Path::toFile)
                    .collect(Collectors.toList());
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Paths are compared as plain strings: for the Applications folder only those starting with
     * ..\Application- are kept, and for any other folder those are excluded.
     */
    private Predicate<Path> schedulersOrApplication(File directory) {
        Predicate<Path> isApplication = file -> file.toString().startsWith("..\\Application-");
        return APPLICATIONS.equals(directory.getName()) ? isApplication : isApplication.negate();
    }

    /**
     * Uses the current project's vendor, so it depends on Params having project properties with a
     * loaded VENDOR.
     */
    public DataObject getDataObject() {
        return getVendorData().getDataObject();
    }
}
