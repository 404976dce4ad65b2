/*
 * Converts an entity's quantitative and control resource records into Pool and Lock objects and
 * appends them to a job's resources list. Each record is a Properties object. NAME becomes the
 * resource name, ONFAIL K becomes IfFail KEEP, and for pools QUANT gives the quantity and ONOK D
 * gives IfOk DISCARD. Both public add methods go through addResourcesToProp, so calling both puts
 * pools and locks into one list in call order.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.generated.json.models.base.JobProperties;
import com.zaldetra.ctmconvert.generated.json.models.resource.IfFail;
import com.zaldetra.ctmconvert.generated.json.models.resource.Lock;
import com.zaldetra.ctmconvert.generated.json.models.resource.Pool;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

public class ResourcesAdapter {

  private final SchedEntity schedEntity;

  public ResourcesAdapter(SchedEntity schedEntity) {
    this.schedEntity = schedEntity;
  }

  public void addQuantitativeResources(JobProperties jobProperties) {
    GlobalFunctions.ifPresent(schedEntity.getQuantResources(),
            quantitativeResources -> {
              // The list is untyped so it can be merged into the List<Object> resources field.
              List quantitativeResourceArray = new ArrayList<>();
              for (Properties quantitativeResource : quantitativeResources) {
                String quantity = quantitativeResource.getProperty("QUANT");
                Optional<IfFail> ifFail = convertIfFail(quantitativeResource);
                Optional<Pool.IfOk> ifOk = convertIfOk(quantitativeResource);
                // Quantity is copied as the raw string from QUANT. A missing QUANT or NAME
                // property passes null through.
                quantitativeResourceArray.add(createPool(quantity, quantitativeResource.getProperty("NAME"), ifFail, ifOk));
              }
              addResourcesToProp(jobProperties, quantitativeResourceArray);
            });
  }

  private void addResourcesToProp(JobProperties jobProperties, List resourceArray) {
    // An empty batch leaves the resources field untouched, so a job with no resources yet keeps a
    // null field rather than an empty list.
    if (!resourceArray.isEmpty()) {
      if (jobProperties.getResources() != null) {
        List<Object> resources = jobProperties.getResources();
        // Appends to the list jobProperties already holds, so earlier resources stay first.
        resources.addAll(resourceArray);
        jobProperties.setResources(resources);
      } else {
        jobProperties.setResources(resourceArray);
      }
    }
  }


  private Optional<Pool.IfOk> convertIfOk(Properties resource) {
    if ("D".equals(resource.getProperty("ONOK"))) {
      return Optional.ofNullable(Pool.IfOk.DISCARD);
    }
    return Optional.empty();
  }

  private Pool createPool(String quantity, String name, Optional<IfFail> ifFail, Optional<Pool.IfOk> ifOk) {
    Pool pool = new Pool();
    // An empty optional leaves ifFail or ifOk unset on the pool rather than writing a default.
    ifFail.ifPresent(value -> pool.withIfFail(value));
    ifOk.ifPresent(value -> pool.withIfOk(value));
    return pool.withQuantity(quantity)
            .withName(name);
  }


  public void addControlResources(JobProperties jobProperties) {

    GlobalFunctions.ifPresent(schedEntity.getCtrlResources(),
            controlResources -> {
              List controlResourceArray = new ArrayList<>();
              for (Properties controlResource : controlResources) {
                Optional<Lock.LockType> lockType = convertLockType(controlResource);
                Optional<IfFail> ifFail = convertIfFail(controlResource);
                controlResourceArray.add(createLock(lockType, controlResource.getProperty("NAME"), ifFail));
              }
              addResourcesToProp(jobProperties, controlResourceArray);
            });
  }

  private Optional<IfFail> convertIfFail(Properties resource) {
    if ("K".equals(resource.getProperty("ONFAIL"))) {
      return Optional.ofNullable(IfFail.KEEP);
    }
    return Optional.empty();
  }

  public Optional<Lock.LockType> convertLockType(Properties controlResource) {
    // TYPE S maps to SHARED and E maps to EXCLUSIVE. Any other value, or a missing TYPE, leaves
    // the lock type empty, so createLock does not set it.
    Optional<Lock.LockType> lockType = Optional.empty();
    String resourceType = controlResource.getProperty("TYPE");
    if ("S".equals(resourceType)) {
      lockType = Optional.of(Lock.LockType.SHARED);
    } else if ("E".equals(resourceType)) {
      lockType = Optional.of(Lock.LockType.EXCLUSIVE);
    }
    return lockType;
  }

  public Lock createLock(Optional<Lock.LockType> lockType, String name, Optional<IfFail> ifFail) {
    Lock lock = new Lock();
    lock.withName(name);
    lockType.ifPresent(lock::setLockType);
    ifFail.ifPresent(lock::setIfFail);
    return lock;
  }
}
