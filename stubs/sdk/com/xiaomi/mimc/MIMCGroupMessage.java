// Stand-in for the unserved MIMC messaging SDK: a group message (groups are not carried here).
package com.xiaomi.mimc;

public class MIMCGroupMessage {
}
