/*
 * Action DOFORCEJOB. The short constructors chain down to the full one, filling each missing
 * argument with null or an empty Optional. getDoProperties writes the table and the REMOTE flag
 * every time. It writes the job name, data centre, date, library and unique flow only when they
 * are given. Variables added through putVariable are kept in insertion order and written as one
 * map entry.
 */
package com.zaldetra.ctmconvert.ondo;

import com.zaldetra.ctmconvert.common.GlobalFunctions;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

public class DoForceJob extends Do {
    public static final String REMOTE_PROPERTY = "REMOTE";
    private final String tableName;
		private final String jobName;
		private final REMOTE remote;
    private final String dataCenter;
    private final String odate;
    private Optional<String> uniqueFlow;
    private Optional<String> library;
		private final Map<String, String> variables;

    public DoForceJob(String tableName, REMOTE remote) {
        // Chains with a null data centre, and the next constructor also passes a null job name and
        // date. That leaves only the table and the remote flag set.
        this(tableName, remote, null);
    }

    public DoForceJob(String tableName, REMOTE remote, String datacenter) {
        this(tableName, (String) null, remote, datacenter, null);
    }

    public DoForceJob(String tableName, String jobName, REMOTE remote, String datacenter, String odate) {
        this(tableName, jobName, remote, datacenter, odate, Optional.empty(), Optional.empty());

    }

    public DoForceJob(String tableName, String jobName, REMOTE remote, String datacenter, String odate, String uniqueFlow, String library) {
        // ofNullable turns null arguments into empty Optionals, so those keys are omitted later.
        this(tableName, jobName, remote, datacenter, odate, Optional.ofNullable(uniqueFlow), Optional.ofNullable(library));
    }

    public DoForceJob(String tableName, String jobName, REMOTE remote, String datacenter, String odate, Optional<String> uniqueFlow, Optional<String> library) {
        super("DOFORCEJOB");
        this.tableName = tableName;
        this.jobName = jobName;
        this.remote = remote;
        this.dataCenter = datacenter;
        this.odate = odate;
        this.uniqueFlow = uniqueFlow;
        this.library = library;
				variables = new LinkedHashMap<>();
    }

    @Override
    protected Properties getDoProperties() {

        Properties doStatement = new Properties();

        // This repeats the base class ACTION value, so the merge in getProperties leaves it
        // unchanged.
        doStatement.setProperty("ACTION", "DOFORCEJOB");
        doStatement.setProperty("TABLE_NAME", tableName);
        GlobalFunctions.ifPresent(jobName, () -> doStatement.setProperty("NAME", jobName));
        // remote is required, because a null value fails on toString. Its value is Y or N.
        doStatement.setProperty(REMOTE_PROPERTY, remote.toString());
        GlobalFunctions.ifPresent(dataCenter, () -> doStatement.setProperty("DATACENTER", dataCenter));
        GlobalFunctions.ifPresent(odate, () -> doStatement.setProperty("ODATE", odate));

				if (!variables.isEmpty()) {
						// The map is stored with put as a single non-String value.
						// Properties.getProperty("VARIABLE") therefore returns null, so readers
						// must use get.
						doStatement.put("VARIABLE", variables);
				}
				
				library.ifPresent(lib -> doStatement.setProperty("DSN", lib));
        uniqueFlow.ifPresent(uniqueFlow -> doStatement.setProperty("UFLOW", uniqueFlow));

        return doStatement;
    }

		/**
		 * Chainable. Reusing a name replaces its value but keeps its original position in the map.
		 */
		public DoForceJob putVariable(String name, String value) {
				variables.put(name, value);
				return this;
		}
}
