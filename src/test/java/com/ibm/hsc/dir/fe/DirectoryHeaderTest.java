package com.ibm.hsc.dir.fe;

import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.hsc.dir.be.PersistenceTestStub;
import com.ibm.hsc.dir.impl.DummyObject;

import org.junit.jupiter.api.Test;

/** DirectoryHeader keeps the path entries of a directory and writes them on sync. */
class DirectoryHeaderTest {

    @Test
    void removingTheLastObjectSyncsAnEmptyDirectory() throws Exception {
        PersistenceTestStub file = new PersistenceTestStub();
        DirectoryImpl directory = new DirectoryImpl(file);
        file.open();
        directory.setObject(new DummyObject(1, 8, "only"));
        directory.sync();
        directory.removeObject("only");
        directory.sync();
        directory.sync(); // unmodified, so the empty header is read back
        assertNull(directory.getDirectoryPath("only"));
        file.close();
    }
}
