/*
 * Decides whether a scheduler entity is a Hadoop job and picks the adapter subclass for its Hadoop
 * variant. The Spark program type is checked first and the execution type second, and anything
 * unmatched falls back to a dummy adapter. The class holds no state and cannot be instantiated.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop.HadoopHiveJobAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop.HadoopJavaMapReduceAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop.HadoopPigJobAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop.HadoopSparkJavaAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop.HadoopSparkPythonAdapter;
import com.zaldetra.ctmconvert.common.draftwriter.json.adapter.hadoop.HadoopSqoopJobAdapter;

public class HadoopJobAdapterFactory {

    private HadoopJobAdapterFactory() {}

    /**
     * True only when the APPL_TYPE attribute is exactly HADOOP.
     */
    public static boolean isHadoopJob(SchedEntity schedEntity) {
        return isHadoopApplicationType(schedEntity);
    }

    private static boolean isHadoopApplicationType(SchedEntity schedEntity) {
        return "HADOOP".equals(schedEntity.getAttr("APPL_TYPE"));
    }

    public static SchedEntityAdapter<?> createHadoopJob(SchedEntity schedEntity, SchedEntity folder) {
        // Spark program type takes precedence over execution type, so an entity with both PYTHON
        // and HIVE set gets the Spark Python adapter.
        if ("PYTHON".equals(getHadoopSparkProgramType(schedEntity))) {
            return new HadoopSparkPythonAdapter(schedEntity, folder);
        }
        if ("JAVA_AND_SCALA".equals(getHadoopSparkProgramType(schedEntity))) {
            return new HadoopSparkJavaAdapter(schedEntity, folder);
        } else if ("HIVE".equals(getHadoopExecutionType(schedEntity))) {
            return new HadoopHiveJobAdapter(schedEntity, folder);
        } else if ("PIG".equals(getHadoopExecutionType(schedEntity))) {
            return new HadoopPigJobAdapter(schedEntity, folder);
        } else if ("SQOOP".equals(getHadoopExecutionType(schedEntity))) {
            return new HadoopSqoopJobAdapter(schedEntity, folder);
        } else if ("MAP_REDUCE".equals(getHadoopExecutionType(schedEntity))) {
            return new HadoopJavaMapReduceAdapter(schedEntity, folder);
        } else {
            return new DummyJobAdapter(schedEntity, folder);
        }
    }

    /**
     * Read again in each branch; the value is not cached between comparisons.
     */
    private static String getHadoopExecutionType(SchedEntity schedEntity) {
        return schedEntity.getVariable("%%HDP-EXEC_TYPE");
    }

    private static String getHadoopSparkProgramType(SchedEntity schedEntity) {
        return schedEntity.getVariable("%%HDP-SPARK_PROG_TYPE");
    }
}
