package com.dx168.patchsdk;

/**
 * A hot patch the patch manager knows of: its version and file, kept in "PATCH".
 */
public class Patch {
    private Long id;
    private String patchVersion;
    private String path;

    public Patch(Long id, String patchVersion, String path) {
        this.id = id;
        this.patchVersion = patchVersion;
        this.path = path;
    }

    public Patch() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
