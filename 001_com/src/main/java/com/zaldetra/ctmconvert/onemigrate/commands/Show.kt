/*
 * Unpacks a migration package archive given on the command line into tmp/package-tmp and prints a
 * text report of its contents. show clears the folder, unpacks the archive and hands the folder to
 * makeShowData. makeShowData then unpacks the nested EM archive and builds rows in a fixed order:
 * package path, metadata lines, EM section, server count, then one block per server folder.
 * Per-server counts come from PackageReader, and helper methods turn each count into an aligned
 * row or into nothing.
 */
package com.zaldetra.ctmconvert.onemigrate.commands

import com.zaldetra.ctmconvert.bold
import com.zaldetra.ctmconvert.green
import com.zaldetra.ctmconvert.red
import com.zaldetra.ctmconvert.extensions.fullPathString
import com.zaldetra.ctmconvert.onemigrate.PackageReader
import com.zaldetra.ctmconvert.onemigrate.arguments.ArgumentsShow
import com.zaldetra.ctmconvert.onemigrate.compositePrinter
import com.zaldetra.ctmconvert.onemigrate.handleExceptions
import com.zaldetra.ctmconvert.onemigrate.helpShow
import com.zaldetra.ctmconvert.onemigrate.printHelp
import com.zaldetra.ctmconvert.onemigrate.unpackTarGz

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

import kotlin.io.deleteRecursively
import kotlin.io.path.bufferedReader
import kotlin.io.path.isDirectory
import kotlin.io.path.isReadable
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name

class Show {
	companion object {

		/**
		 * The lambda's final value 0 is what is returned to handleExceptions on the normal path.
		 */
		fun show(args: Array<String>): Int {
			return handleExceptions {
				printHelp(args) { helpShow() }

				val arguments = ArgumentsShow.parse(args, compositePrinter)

				val tmpFolder = Paths.get("tmp")
				val packageInFolder = tmpFolder.resolve("package-tmp")
				// Clears anything left in the folder from an earlier run before unpacking, so
				// stale files cannot show up in this report.
				packageInFolder.toFile().deleteRecursively()

				val source = Paths.get(arguments.packagePath)
				unpackTarGz(source, packageInFolder)

				compositePrinter.print(makeShowData(packageInFolder, arguments.packagePath.fullPathString()).joinToString("\n"))

				0
			}
		}

		fun makeShowData(packageFolder: Path, origPath: String): List<String> {
			val resultRows = mutableListOf<String>()

			resultRows.add("Package: " + origPath)

			val packageReader = PackageReader(packageFolder)

			val metadata = packageFolder.resolve("metadata.txt")

			val emFolder = packageFolder.resolve("em")
			val emExportForSaaSPackage = emFolder.resolve("EMExportForSaaS.tar.gz")
			val emUnpackFolder = emFolder.resolve("unpack")
			// The nested EM archive is unpacked into em/unpack, and the returned path is used to
			// find the data folder.
			val emFolderUnpack = unpackTarGz(emExportForSaaSPackage, emUnpackFolder)
			val emDataFolder = emFolderUnpack.resolve("EMExportForSaaS").resolve("data")

			val routerFolder = packageFolder.resolve("servers")
			// listDirectoryEntries requires the servers folder to exist as a directory; only its
			// subdirectories are counted and reported as servers.
			val folders = routerFolder.listDirectoryEntries().filter { it.isDirectory() }

			if (metadata.isReadable()) {
				// Metadata lines are copied as-is after trimming, and blank lines are dropped; if
				// the file is unreadable, no metadata rows appear.
				Files.newInputStream(metadata).reader().readLines().map { it.trim() }.filter { it.isNotEmpty() }.forEach { line -> resultRows.add(line) }
			}

			resultRows.addAll(listOf("", ">> Package contents:", "EM".bold()))
			val aiPlugins = showAiPlugins(packageReader)
			resultRows.addAll(aiPlugins)

			val emDataList = showEmData(emDataFolder)
			resultRows.addAll(emDataList)

			resultRows.add("")
			resultRows.add("Control-M Servers (" + folders.size + " servers)")

			folders.forEach { routerServer ->
				resultRows.addAll(
					showServer(packageReader, routerServer.name, routerServer)
				)
			}

			return resultRows
		}

		/**
		 * replace strips every ".ctmai" occurrence in the name; padEnd(27) aligns the label
		 * column, and longer names are not cut.
		 */
		private fun showAiPlugins(packageReader: PackageReader): List<String> {
			return packageReader.readAiPluginsFiles()
				.map { it.name.replace(".ctmai", "") }
				.map {"  " + it.padEnd(27, ' ') + "[CTM AI Plugin]" }
		}

		// group 2 holds the row count of an "NR" header row
		private val NR_ROW_REGEXP = "NR (\\S*)\\s*(\\d*)\\s*".toRegex()
		/**
		 * A missing data folder yields a single red row instead of an error.
		 */
		private fun showEmData(emDataFolder: Path): List<String> {
			return if (emDataFolder.isDirectory()) {
				emDataFolder.listDirectoryEntries()
					.filter { it.isRegularFile() }
					.filter { it.name.endsWith(".exp") }
					.map { "  " + it.name.padEnd(27, ' ') + "[" + numberOfObjectsInExpFile(it) + "]" }
			} else listOf("EM data not found".red())
		}

		private fun numberOfObjectsInExpFile(expFile: Path): String {
			// Only header lines before the first "DATA :" line are read, and useLines closes the
			// reader. For example, headers "NR JOBS 12" and "NR CONDS 3" give "2 tables, 15 total
			// rows"; an NR line without digits still counts as a table but adds nothing to the row
			// sum.
			val head = expFile.bufferedReader().useLines { it.takeWhile { l -> !l.startsWith("DATA :") }.toList() }
			val numOfTables = head.filter { it.startsWith("NR") }
			val numOfRows = numOfTables
				.mapNotNull { NR_ROW_REGEXP.matchEntire(it)?.groups?.get(2)?.value?.toIntOrNull() }
				.sum()

			return numOfTables.size.toString() + " tables, " + numOfRows.toString() + " total rows"
		}

		/**
		 * If the server folder is empty, the block is just the name plus "Self Hosted" and returns
		 * early, skipping every file count.
		 */
		private fun showServer(packageReader: PackageReader, serverName: String, folder: Path): List<String> {
			val packageServerFolder = folder
			val packageServerFolderName = packageServerFolder.name

			val resultRows = mutableListOf<String>()

			resultRows.add("  - " + packageServerFolderName.bold())

			if (packageReader.isServerFolderEmpty(serverName)) {
				resultRows.add("     Self Hosted")
				return resultRows

			}

			val ctmstExportForSaaSPackage = packageServerFolder.resolve("CTMSExportForSaaS.tar.gz")
			// When the archive is readable, its name is shown green; otherwise a red row pads the
			// expected name to 29 characters before "not found".
			if (ctmstExportForSaaSPackage.isReadable()) {
				resultRows.add(("     " + ctmstExportForSaaSPackage.name).green())
			} else {
				resultRows.add(("     " + "CTMSExportForSaaS.tar.gz".padEnd(29, ' ') + "not found").red())
			}
			resultRows.addAll(jsonInfoRow("pool_variables.json", packageReader.readPoolVariables(serverName)))
			resultRows.addAll(jsonInfoRow("global_variables.json", packageReader.readGlobalVariables(serverName)))
			// Each pair's second element is flattened, so the count is all destinations across
			// entries, not the number of entries.
			resultRows.addAll(jsonInfoRow("notification_destination.json", packageReader.readNotificationDestinations(serverName).flatMap { it.second }))
			resultRows.addAll(jsonInfoRow("server_settings.json", packageReader.readServerSettings(serverName)))
			resultRows.addAll(jsonInfoRow("resources.json", packageReader.readResources(serverName)))
			resultRows.addAll(jsonInfoRow("workload_policies.json", packageReader.readActiveWorkLoadPolicies(serverName)))
			// Host groups are counted by their map keys.
			resultRows.addAll(jsonInfoRow("hostgroups.json", packageReader.readHostGroups(serverName).keys))
			resultRows.addAll(lcpInfoRow(packageReader.readLocalConnectionProfileNames(serverName)))
			return resultRows
		}

		/**
		 * Only the collection's size matters; the overload below builds the row.
		 */
		private fun jsonInfoRow(fileName: String, list: Collection<*>): List<String> {
			return jsonInfoRow(fileName, list.size)
		}

		/**
		 * A size of zero returns no row, so empty or absent data is silent. For example,
		 * "resources.json" with size 4 is padded to 35 characters and followed by "[4]".
		 */
		fun jsonInfoRow(fileName: String, size: Int): List<String> {
			return if (size > 0) {
				listOf("     ${fileName.padEnd(35, ' ')}[$size]")
			} else {
				listOf()
			}
		}

		/**
		 * For example, {a:[x,y], b:[z]} gives "[2 agents, 3 LCP]", and an empty map gives no row.
		 */
		private fun lcpInfoRow(map: Map<String, List<String>>): List<String> {
			val agents = map.size
			val profiles = map.values.sumOf { it.size }

			return if (map.isNotEmpty()) {
				listOf("     ${"local_connection_profiles".padEnd(35, ' ')}[$agents agents, $profiles LCP]")
			} else {
				listOf()
			}
		}
	}
}
