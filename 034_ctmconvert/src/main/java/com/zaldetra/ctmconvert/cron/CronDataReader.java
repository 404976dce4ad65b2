/*
 * Reads a folder of crontab copies named user%machine, optionally with an extension, and groups
 * them by machine and user. parseCronData must run before the getters return anything useful. It
 * fills three maps that the getters hand out by reference: job lines, variable lines and job
 * counts. Each file is read twice, once for jobs and once for variable assignments, both through
 * the shared br field.
 */
package com.zaldetra.ctmconvert.cron;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CronDataReader {
	
	private Map<String, Integer> machineToJobsMap;
	private Map<String, Map<String, String[]>> machine2userJobs;
	private Map<String, Map<String, String[]>> machineUserVaribles;
    
	/**
	 * Separates the user from the machine in a file name; files without it are skipped.
	 */
	private static String MACHINE_SEPERATOR = "%";

	private BufferedReader br;
	private String datasourcePath;

	public CronDataReader(String datasourcePath){
		this.datasourcePath = datasourcePath;
		machine2userJobs = new HashMap<String, Map<String, String[]>>();
		machineUserVaribles = new HashMap<String, Map<String, String[]>>();
		machineToJobsMap = new HashMap<String, Integer>();
	}
	
	public Map<String, Map<String, String[]>> getMachine2userJobs() {
		return machine2userJobs;
	}
	
	public Map<String, Map<String, String[]>> getMachineUserVaribles() {
		return machineUserVaribles;
	}

	public Map<String, Integer> getMachineToJobsMap() {
		return machineToJobsMap;
	}


	public void parseCronData() {

		File cronDir = new File(datasourcePath);
		HashMap<String, String[]> users = null;
		HashMap<String, String[]> usersOfVars = null;

		try {
			String machineName;
			// Any failure here, including a folder that cannot be listed, is logged and ends the
			// scan with whatever has been collected so far.
			File[] files = cronDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile() && files[i].getName().contains(MACHINE_SEPERATOR)) {
					machineName = getMachineNameFromFileName(files[i].getName());
					users = initUserList(users, files[i], machineName);
					usersOfVars = initUserVarList(usersOfVars, files[i], machineName);					
					// A second file for the same machine is merged by copying the earlier users
					// into the new map, so for a repeated user name the lines from the earlier
					// file are kept.
					if (machine2userJobs.get(machineName) != null)
						users.putAll(machine2userJobs.get(machineName));
					machine2userJobs.put(machineName, users);
					
					if (machineUserVaribles.get(machineName) != null)
						usersOfVars.putAll(machineUserVaribles.get(machineName));
					machineUserVaribles.put(machineName, usersOfVars);
				}
			}
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
	private HashMap<String, String[]> initUserVarList(HashMap<String, String[]> users, File cronFile, String machineName){

		users = new HashMap<String, String[]>();
		String[] VarArr = initVars(cronFile);
		String userName = getUserNameFromFileName(cronFile.getName());
		users.put(userName, VarArr);

		return users;

	}
	
	private HashMap<String, String[]> initUserList(HashMap<String, String[]> users, File cronFile, String machineName) {

		users = new HashMap<String, String[]>();
		String[] jobArr = initJobs(cronFile);
		String userName = getUserNameFromFileName(cronFile.getName());

		users.put(userName, jobArr);
		// The count is added under both the machine name and the user name in the same map; a file
		// with no jobs still creates both entries with 0.
		appendNumberOfjobs(machineName, jobArr.length);
		appendNumberOfjobs(userName, jobArr.length);

		return users;
	}
	
	private String[] initVars(File cronFile) {
		
		ArrayList<String> vars = new ArrayList<String>();

		try {
			br = new BufferedReader(new FileReader(cronFile));
			String line;

			while ((line = br.readLine()) != null) {
				// Cuts a trailing # comment off the line before the line is classified.
				line = line.replaceAll("([^\\{0,1}](#.*)$)|((#.*)$)" , "");
				line = line.trim();
				
				// Schedule lines starting with a digit, * or @ are blanked, so only the remaining
				// lines that contain = are kept as variables.
				if(line.matches("^[0-9].*") || line.startsWith("*") || line.startsWith("@"))
					line = "";
				if(line.matches("^.*=.*$")){
				
					vars.add(line);
					
				}
			}
			br.close();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		String[] ret = new String[vars.size()];
		ret = vars.toArray(ret);
		
		return ret;
	}

	private String[] initJobs(File cronFile) {
		
		ArrayList<String> jobs = new ArrayList<String>();

		try {
			br = new BufferedReader(new FileReader(cronFile));
			String line;

			while ((line = br.readLine()) != null) {
				line = line.replaceAll("([^\\{0,1}](#.*)$)|((#.*)$)" , "");
				line = line.trim();
				
				// Lines starting with a letter, such as variable assignments, are dropped, and @
				// keywords are rewritten as five fields, so @daily /bin/x becomes 0 0 * * *
				// /bin/x.
				if(line.matches("^[A-Za-z].*"))
					line = "";
				if(line.startsWith("@"))
					line = parseKeyWords(line);
				if(!line.isEmpty()){
					jobs.add(line);
				}
			}
			br.close();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
		}

		String[] ret = new String[jobs.size()];
		ret = jobs.toArray(ret);
		
		return ret;
	}
	
	private void appendNumberOfjobs(String name, int num) {
		
		// A missing name starts from 0, so totals build up across files.
		final int val = machineToJobsMap.get(name) == null ? 0 : machineToJobsMap.get(name);

		machineToJobsMap.put(name, val + num);

	}
	
    private String parseKeyWords(String line) {
        line = line.replaceFirst("@reboot", "* * * * * ");
        line = line.replaceFirst("@yearly", "0 0 1 1 * ");
        line = line.replaceFirst("@monthly", "0 0 1 * * ");
        line = line.replaceFirst("@weekly", "0 0 * * 0 ");
        line = line.replaceFirst("@daily", "0 0 * * * ");
        line = line.replaceFirst("@hourly", "0 * * * * ");
         
        return line;
    }
	
	private String getUserNameFromFileName(String fileName) {
		// For root%web01.txt the user is root; indexOf finds the first %.
		return fileName.substring(0, fileName.indexOf(MACHINE_SEPERATOR));
	}

	private String getMachineNameFromFileName(String fileName) {
		// Takes everything after the first % and drops the last extension, so root%web01.txt gives
		// web01 and root%web01.a.b gives web01.a.
		String name = fileName.substring(fileName.indexOf(MACHINE_SEPERATOR) + 1);
		if (name.contains("."))
			name = name.substring(0, name.lastIndexOf("."));
		return name;
	}
}
