/*
 * Adapts a folder entity, created with no parent, into a regular JSON folder that carries its
 * order method and an optional folder library. Only children that pass SchedEntity.isDSJob are
 * exposed through getChildren. Subclasses can still reach the unfiltered list through
 * getAllChildren.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.BaseFolder;
import com.zaldetra.ctmconvert.generated.json.models.folder.RegularFolder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class RegularFolderAdapter extends BaseFolderAdapter<RegularFolder.Type> {
  public static final String AUTOMATIC_ORDER_METHOD_JSON = "Automatic";
  public static final String MANUAL_ORDER_METHOD_JSON = "Manual";

  public RegularFolderAdapter(SchedEntity schedEntity) {
    super(schedEntity, null);
  }

  @Override
  public RegularFolder.Type getType() {
    return RegularFolder.Type.FOLDER;
  }

  @Override
  protected BaseFolder buildBaseFolder() {
    RegularFolder regularFolder = new RegularFolder()
            .withType(getType())
            .withOrderMethod(getOrderMethod().orElse(null));

    // The base method returns empty, so the folder library is set only when a subclass overrides
    // getFolderLibrary.
    getFolderLibrary().ifPresent(regularFolder::withFolderLibrary);

    return regularFolder;
  }

  @NotNull
  protected Optional<String> getFolderLibrary() {
    return Optional.empty();
  }

  @Override
  public Set<String> getAllUsedVariablesInEntityProperties() {
    return new HashSet<>();
  }

  @Override
  public Collection<SchedEntity> getChildren() {
    // Keeps only children for which SchedEntity.isDSJob is true, in the order super.getChildren
    // returns them.
    return getAllChildren().stream()
            .filter(SchedEntity::isDSJob)
            .collect(Collectors.toList());
  }

  protected Collection<SchedEntity> getAllChildren() {
    return super.getChildren();
  }

  public ZosRegularFolderAdapter getZosAdapter() {
    // Builds a new ZosRegularFolderAdapter over the same entity on every call.
    return new ZosRegularFolderAdapter(schedEntity);
  }
}
