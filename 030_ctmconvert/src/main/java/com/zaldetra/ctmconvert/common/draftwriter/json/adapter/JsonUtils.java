/*
 * Static helpers for JSON conversion that collapse empty lists to null and classify scheduler
 * entities by type.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.List;

public final class JsonUtils {

    private JsonUtils() {
        // empty constructor
    }

    /**
     * Turns an empty list into null so callers can leave the field unset; a null argument throws
     * NullPointerException.
     */
    public static <T> List<T> getOrNull(List<T> list) {
        return list.isEmpty() ? null : list;
    }

    public static boolean isJob(SchedEntity schedEntity) {
        return isJob(schedEntity.type());
    }

    public static boolean isSubFolder(SchedEntity schedEntity) {
        return isSubFolder(schedEntity.type());
    }

    public static boolean isJob(SchedEntity.TYPE schedEntityType) {
        return schedEntityType.equals(SchedEntity.TYPE.JOB);
    }

    public static boolean isSubFolder(SchedEntity.TYPE schedEntityType) {
        // SUB_TABLE and SUB_FOLDER both count as subfolders, and isFolder also accepts smart
        // folders.
        return schedEntityType.equals(SchedEntity.TYPE.SUB_TABLE) || schedEntityType.equals(SchedEntity.TYPE.SUB_FOLDER);
    }

    public static boolean isFolder(SchedEntity schedEntity) {
        return GlobalFunctions.isSmartFolder(schedEntity) || isSubFolder(schedEntity);
    }
}
