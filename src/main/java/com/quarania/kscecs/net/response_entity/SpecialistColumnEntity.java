/*
 * Wraps a SpecialistColumn array, which getList returns directly and which is null when unset.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.SpecialistColumn;

public class SpecialistColumnEntity {
    private SpecialistColumn[] list;
    public SpecialistColumn[] getList() {
        return list;
    }
}
