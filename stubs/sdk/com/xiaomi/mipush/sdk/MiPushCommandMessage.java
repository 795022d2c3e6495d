// Stand-in for the unserved Xiaomi push SDK: the result of a command (register, set-alias), carried in a broadcast.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    private final String command;
    private final long resultCode;
    private final String reason;
    private final ArrayList<String> arguments;

    MiPushCommandMessage(String command, long resultCode, String reason, List<String> arguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
        this.arguments = new ArrayList<>(arguments);
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode
                + ", reason=" + reason + ", arguments=" + arguments + "}";
    }
}
