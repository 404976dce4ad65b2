/*
 * Builds slash-separated unit paths from the parent links in a DataObject, and finds a unit's
 * first ancestor of a given type. getPath gets the id chain from PathQuery, turns each id into its
 * first UNIT_NAME value and joins them. getGroupPath first moves to the nearest ancestor of type
 * g, or keeps the unit itself when there is none.
 */
package com.zaldetra.ctmconvert.jp1.globs;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.jp1.convertors.PathQuery;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Jp1HierarchyUtils {

    public static String getGroupPath(int id, DataObject dataObject, boolean isApplicationSetter) {
        int directGroupParentId = getDirectGroupParent(id, dataObject).orElse(id);
        return getPath(directGroupParentId, dataObject, isApplicationSetter);
    }

    public static String getPath(int id, DataObject dataObject, boolean isApplicationSetter) {
        PathQuery query = new PathQuery();
        List<Integer> pathList = query.getPath(dataObject::getParent, id);
        List<String> parentsName = pathList
                .stream()
                .map(unitIdToName(dataObject))
                .collect(Collectors.toList());

        String path = String.join("/", parentsName);
        // Id 0 maps to an empty name, so a chain such as [0, 5, 9] with names A and B joins to
        // "/A/B". This removes only that single leading slash, giving "A/B".
        path = path.replaceFirst("^/", "");

        return path;
    }

    private static Function<Integer, String> unitIdToName(DataObject dataobject) {
        return (parentId) -> {
            if (parentId.equals(0))
                return "";
            else
                return dataobject.getAttribute("UNIT_NAME",parentId).get(0);
        };
    }

    public static Optional<Integer> getDirectGroupParent(int id, DataObject dataObject) {
        Optional<Integer> groupAncestor = dataObject.getFirstAncestor(id, "ty", "g");
        return groupAncestor;
    }

    public static String getUnitNameByType(int id, DataObject dataObject, String unitType){

        String subApplicaiton = "";

        // The result is an empty string when no ancestor of the type exists or when that ancestor
        // has no UNIT_NAME value.
        Optional<Integer> groupAncestor = dataObject.getFirstAncestor(id, "ty", unitType);

        if(groupAncestor.isPresent()){
            List<String> nameValues = dataObject.getAttribute("UNIT_NAME", groupAncestor.get());
            if(!nameValues.isEmpty()){
                subApplicaiton = nameValues.get(0);
            }

        }

        return subApplicaiton;
    }

}
