package com.installshield.example;

import com.installshield.common.RootBean;
import com.installshield.common.provider.BeanProvider;
import com.installshield.common.provider.ServiceProvider;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.CheckPrereqAix;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.actions.BackupTree;
import com.installshield.wizardx.actions.SetInstallDrive;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.UserInputNotNullValidator;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.stream.Stream;

/**
 * Stand-in for the installer wizard: the example does the wizard's part. It builds the product
 * tree (root SLMRoot, features admin and runtime active, catalog_manager not) and the services,
 * then builds and runs the project's beans in order and prints what each left; last it checks an
 * empty and a filled field with the validator, on the console and, with a display, in a dialog.
 *
 * Usage: InstallerExample install-folder registry-file backup-folder
 */
public class InstallerExample {

    public static final String UID = "SLM";

    public static final String VERSION = "1.1.1";

    private static final WizardTree wizardTree = new WizardTree();

    /** Makes the product tree and the services for an install folder and a registry file. */
    public static void setUp(String installLocation, File registry) {
        GenericSoftwareObject root = new GenericSoftwareObject("SLMRoot",
                new SoftwareObjectKey(UID, new SoftwareVersion(VERSION)), installLocation);
        ProductTree product = new ProductTree(root);
        product.add(feature("admin", true));
        product.add(feature("runtime", true));
        product.add(feature("catalog_manager", false));
        WizardServices services = new WizardServices();
        services.putService("productService", new ProductService(product));
        services.putService("fileService", new FileService());
        services.putService("registryService", new RegistryService(registry));
        WizardBean.setWizard(wizardTree, services);
    }

    private static ProductBean feature(String id, boolean active) {
        ProductBean feature = new ProductBean(id);
        feature.setProperty("active", String.valueOf(active));
        return feature;
    }

    /** Builds the bean into the wizard, then runs it. */
    public static WizardAction run(String beanId, WizardAction bean) {
        wizardTree.add(beanId, bean);
        WizardBuilderSupport support = new WizardBuilderSupport();
        bean.build(support);
        System.out.println("== " + beanId + " built: " + support);
        bean.execute(new WizardBeanEvent());
        return bean;
    }

    public static void main(String[] args) throws IOException {
        setUp(args[0], new File(args[1]));
        run("serviceProvider", new ServiceProvider());
        System.out.println("services found: product " + (ServiceProvider.getProductService() != null) + ", file "
                + (ServiceProvider.getFileService() != null) + ", registry " + (ServiceProvider.getRegistryService() != null));
        run("beanProvider", new BeanProvider());
        System.out.println("root: " + BeanProvider.getRoot().getBeanId());

        RootBean root = (RootBean) run("rootBean", new RootBean());
        System.out.println("installing " + root.getInstallingVersion() + ", already installed: "
                + root.isAlreadyInstalled() + ", installed " + root.getInstalledVersion()
                + ", compared: " + root.getComparedVersion());

        run("setInstallDrive", new SetInstallDrive());
        System.out.println("install.drive=" + System.getProperty("install.drive"));

        BackupTree backup = new BackupTree();
        backup.setAdminServerFiles("bin/startAdmin,config/admin.properties");
        backup.setRuntimeServerFiles("bin/startRuntime");
        backup.setCatalogManagerFiles("bin/catalogManager");
        backup.setBackupLocation(args[2]);
        run("backupTree", backup);
        if (!new File(args[2]).exists()) {
            System.out.println("nothing was backed up");
        } else try (Stream<java.nio.file.Path> files = Files.walk(new File(args[2]).toPath())) {
            files.filter(Files::isRegularFile).sorted().forEach(f -> System.out.println("backed up: " + f));
        }

        // lslpp (stubs/bin, on the PATH) answers from the file-set list that LSLPP_FILESETS names
        run("checkPrereqAix", new CheckPrereqAix());
        String[] found = { "db2.path", "webSphere.path", "webSphere.version", "webSphere.jvm", "webSphere.nameServicePort" };
        for (int i = 0; i < found.length; i++) {
            System.out.println(found[i] + "=" + System.getProperty(found[i]));
        }

        UserInputNotNullValidator validator = new UserInputNotNullValidator();
        WizardBuilderSupport support = new WizardBuilderSupport();
        validator.build(support);
        System.out.println("== validator built: " + support);
        GenericUserInputPanel console = new GenericUserInputPanel(new Wizard(null), true);
        System.out.println("empty field valid: " + validator.validate(new String[] { "" }, "dbUser", console));
        System.out.println("filled field valid: " + validator.validate(new String[] { "db2admin" }, "dbUser", console));
        if (!GraphicsEnvironment.isHeadless()) {
            AWTWizardUI ui = new AWTWizardUI();
            GenericUserInputPanel window = new GenericUserInputPanel(new Wizard(ui), false);
            System.out.println("empty field valid (dialog closed): " + validator.validate(new String[] { "" }, "dbUser", window));
        }
        System.exit(0);
    }
}
