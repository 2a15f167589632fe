package com.ibm.hsc.common.bundles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class BundlesTest {

    /** Each X_en loads under the base name X that callers ask for, and X's keys resolve through it. */
    @Test
    void englishBundlesLoadUnderTheirBaseNames() throws Exception {
        String pkg = "com.ibm.hsc.common.bundles.";
        int seen = 0;
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(
                Paths.get("src/main/java/com/ibm/hsc/common/bundles"), "*_en.java")) {
            for (Path file : dir) {
                String en = file.getFileName().toString().replace(".java", "");
                String base = en.substring(0, en.length() - 3);
                ResourceBundle bundle = ResourceBundle.getBundle(pkg + base, Locale.ENGLISH);
                assertEquals(pkg + en, bundle.getClass().getName());
                assertFalse(bundle.keySet().isEmpty(), en);
                if (getClass().getClassLoader().getResource((pkg + base).replace('.', '/') + ".class") != null) {
                    ResourceBundle root = ResourceBundle.getBundle(pkg + base, Locale.ROOT);
                    for (Enumeration<String> keys = root.getKeys(); keys.hasMoreElements();) {
                        String key = keys.nextElement();
                        assertNotNull(bundle.getObject(key), base + ": " + key);
                    }
                }
                seen++;
            }
        }
        assertFalse(seen == 0);
    }
}
