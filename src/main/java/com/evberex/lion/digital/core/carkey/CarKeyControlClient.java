/*
 * Vehicle-control contract with methods to connect, publish command tasks and disconnect to
 * release resources, plus flows of user-action state, events, Rpa messages, task progress and BLE
 * connection state.
 */
package com.evberex.lion.digital.core.carkey;

import com.evberex.lion.digital.core.tsp.CmdTask;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface CarKeyControlClient {


    void connect();

    /**
     * 发布控车任务
     */
    void publish(CmdTask cmdTask);

    /**
     * 主动释放占用资源
     */
    void disconnect();

    /**
     * The default does nothing, so implementers may leave it out.
     */
    default void internalDisconnect() {}

    StateFlow  getUserActionState();


    SharedFlow getEventMessageFlow();

    SharedFlow getRpaMessageFlow();

    SharedFlow getTaskExecuteProgressFlow();

    SharedFlow getBleConnectState();

}
