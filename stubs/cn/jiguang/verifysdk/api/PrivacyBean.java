package cn.jiguang.verifysdk.api;

/** Stand-in for the one-key login SDK's privacy link (see JVerificationInterface): name, page and separator. */
public class PrivacyBean {
    public final String name;
    public final String url;
    public final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
