// Plain stand-in for ShareSDK's QQ platform: only its name, which OnekeyShare takes.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
