package com.ibm.hsc.common.util;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.ui.framework.IllegalUserDataException;

import org.junit.jupiter.api.Test;

/** ParanoidNameFormat checks a name typed into a panel. */
class ParanoidNameFormatTest {

    @Test
    void blankNameIsRejectedAsRequired() {
        assertThrows(IllegalUserDataException.class, () -> new ParanoidNameFormat().parse("   "));
    }
}
