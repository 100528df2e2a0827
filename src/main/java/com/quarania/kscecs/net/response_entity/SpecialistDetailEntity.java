/*
 * Specialist subclass that adds an InterpretedStandard array, so the inherited Specialist fields
 * and this array come together in one object.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.InterpretedStandard;
import com.quarania.kscecs.model.Specialist;

public class SpecialistDetailEntity extends Specialist {
    private InterpretedStandard[] standardList;

    public InterpretedStandard[] getStandardList() {
        return standardList;
    }
}
