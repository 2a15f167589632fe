/*
 * Stand-in for the console framework's start of the console: it creates the console's tower as
 * the framework does (the class named on the command line, com.ibm.hsc.ccfw.tower.PTower by
 * default, constructed with its name "ptower", whose plug-in file is ptower.xml), calls its
 * startTower() and then tells the Manager that the towers have started; then it takes the users'
 * task starts (TaskStart) on loopback. The framework's own user
 * roles ("hmc", "hmcobjects": every console user's, which the towers take by name) are defined
 * first, and the framework's problem analysis takes its configuration (its domains and analysis
 * routines, see ProblemAnalysisManager) and listens to the console log. After the towers the
 * framework starts the console's services: the partitions' surveillance
 * (com.ibm.hsc.sfp.surveillance.Surveillance, created and init(), without the native bridge of
 * the appliance's surveillance daemon, which is not here). The servers the tower starts keep the
 * process running.
 */
package com.ibm.hwmca.fw.system;

import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.managed.UserRole;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.xfw.pa.util.LogListener;

public class ConsoleStart
{
    public static final String TOWER_CLASS = "com.ibm.hsc.ccfw.tower.PTower";
    public static final String TOWER_NAME = "ptower";
    static final String[] FRAMEWORK_ROLES = { "hmc", "hmcobjects" };
    static final String SURVEILLANCE_CLASS = "com.ibm.hsc.sfp.surveillance.Surveillance";

    /** Creates and starts the tower, then reports the towers started; answers the tower. */
    public static Tower start(String towerClass) throws Exception
    {
        for (String role : FRAMEWORK_ROLES)
        {
            if (UserRole.getRole(role) == null)
                ManagedObjectManager.getManagedObjectManager().add(new UserRole(role, null));
        }
        ProblemAnalysisManager.getProblemAnalysisManager().start();
        LogListener.getLogListener();
        Tower tower = (Tower) Class.forName(towerClass).getConstructor(String.class).newInstance(TOWER_NAME);
        tower.startTower();
        Manager.getManager().towersStarted();
        com.ibm.hwmca.fw.task.TaskStart.listen();
        Object surveillance = Class.forName(SURVEILLANCE_CLASS).getConstructor().newInstance();
        surveillance.getClass().getMethod("init").invoke(surveillance);
        System.out.println("Surveillance started");
        return tower;
    }

    public static void main(String[] args) throws Exception
    {
        start(args.length > 0 ? args[0] : TOWER_CLASS);
    }
}
