// Stand-in for the unserved MIMC messaging SDK: receives a user's messages, server acks and send timeouts.
package com.xiaomi.mimc;

import java.util.List;

public interface MIMCMessageHandler {

    void handleMessage(List<MIMCMessage> messages);

    void handleServerAck(MIMCServerAck serverAck);

    void handleSendMessageTimeout(MIMCMessage message);
}
