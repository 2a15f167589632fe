// Stand-in for the panel toolkit's wizard page sequencer: which page group comes next.
package com.ibm.ui.framework;

public interface StateMachine {
    int getGroupPosition(int page);

    int getNextGroup(int currentPage);
}
