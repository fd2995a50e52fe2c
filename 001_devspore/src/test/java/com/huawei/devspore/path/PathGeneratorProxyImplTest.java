/*
 * Builds a PathGeneratorProxyImpl from model, project, service, project-top and test path parts
 * for project "demo" with package com.shop.demo. The first test checks the paths it reports and
 * that the generate calls create folders on disk. The second shows that a SPRINGBOOT_WEBAPP
 * project nests a second "demo" folder.
 */
package com.huawei.devspore.path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.devspore.metadata.v1.generatepolicy.ProjectDirectoryType;
import com.huawei.devspore.metadata.v1.service.ProjectType;
import com.huawei.devspore.path.impl.PathGeneratorProxyImpl;
import com.huawei.devspore.path.impl.PathInfo;
import com.huawei.devspore.path.impl.PathModelImpl;
import com.huawei.devspore.path.impl.PathProjectImpl;
import com.huawei.devspore.path.impl.PathProjectTopImpl;
import com.huawei.devspore.path.impl.PathServiceImpl;
import com.huawei.devspore.path.impl.PathTestImpl;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathGeneratorProxyImplTest {

    /**
     * Every test shares the project name, package and BASE_SERVICE layout; only the project type
     * and target folder vary.
     */
    private static PathInfo info(ProjectType type, Path target) {
        return PathInfo.builder().projectType(type).projectName("demo").packageName("com.shop.demo")
            .targetPath(target.toString()).projectDirectoryType(ProjectDirectoryType.BASE_SERVICE).build();
    }

    @Test
    void givesProjectPathsAndCreatesTheFolders(@TempDir Path dir) throws Exception {
        // The target is dir/x/.., yet the expected top folder sits directly under dir, so the ".."
        // must be resolved away.
        PathInfo info = info(ProjectType.SPRINGBOOT, dir.resolve("x").resolve(".."));
        PathGeneratorProxyImpl paths = new PathGeneratorProxyImpl(new PathModelImpl(info), new PathProjectImpl(info),
            new PathServiceImpl(info), new PathProjectTopImpl(ProjectType.SPRINGBOOT, "demo", dir.toString()),
            new PathTestImpl(info));
        // Expected paths use the canonical form of the temp folder, which resolves ".." and links,
        // so they can match what the implementation reports.
        String top = dir.toFile().getCanonicalPath() + File.separator + "demo";
        String pkg = String.join(File.separator, "src", "main", "java", "com", "shop", "demo");

        assertEquals(top, paths.getProjectPath());
        // Service code goes under service/ and model code under base/, each followed by
        // src/main/java and the package folders com/shop/demo.
        assertEquals(top + File.separator + "service" + File.separator + pkg, paths.getServicePackagePath());
        assertEquals(top + File.separator + "base" + File.separator + pkg, paths.getModelPackagePath());
        assertEquals("com.shop.demo", paths.getModelServicePackage());

        // These calls create folders on disk; the checks look at the service package folder and
        // the model mapper folder.
        paths.generateService();
        paths.generateModel(ProjectDirectoryType.BASE_SERVICE);
        assertTrue(new File(paths.getServicePackagePath()).isDirectory());
        assertTrue(new File(paths.getModelMapperPath()).isDirectory());
    }

    @Test
    void webAppProjectGetsItsOwnTopFolder(@TempDir Path dir) throws Exception {
        String top = dir.toFile().getCanonicalPath() + File.separator + "demo";
        // A web application gets dir/demo/demo as its project path, while SPRINGBOOT stays at
        // dir/demo.
        assertEquals(top + File.separator + "demo",
            new PathProjectImpl(info(ProjectType.SPRINGBOOT_WEBAPP, dir)).getProjectPath());
        assertEquals(top, new PathProjectImpl(info(ProjectType.SPRINGBOOT, dir)).getProjectPath());
    }
}
