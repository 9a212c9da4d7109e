package com.zalvonex.android.core.db;

/**
 * An {@link Entity} that also has a server id, stored in the column "remote_id".
 */
public interface RemoteEntity extends Entity {

    /**
     * @return the server id, or 0 when it is not set yet
     */
    int getRemoteId();
}
